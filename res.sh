# aapt builds the resources with the ids of src's R.java.
set -e
T=$PWD/target
mkdir -p $T/gen $T/pub/values $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d $T/classes
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
  [ -d $d/res ] && S="$S -S $d/res"
done
sed -i 's/<id /<item type="id" /' $T/aar/*/res/values/values.xml
awk -F'[ =;]+' '/final class/{t=$6} /static int/{if(t=="id")print "<item type=\"id\" name=\""$5"\"/>"; print "<public type=\""t"\" name=\""$5"\" id=\""$6"\"/>"}' src/main/java/com/sydenix/tv/kiosk/R.java | sed -e '1i<resources>' -e '$a</resources>' > $T/pub/values/public.xml
aapt package -f -m -J $T/gen -M src/main/AndroidManifest.xml -S src/main/res -S $T/pub $S -F $T/app.ap_ \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages ${P#:}
rm $T/gen/com/sydenix/tv/kiosk/R.java
javac -d $T/classes $(find $T/gen -name R.java)
echo "android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sydenix.tv.kiosk" > $T/test-classes/com/android/tools/test_config.properties
