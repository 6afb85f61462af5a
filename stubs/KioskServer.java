// Stand-in for the hotel server. Each line of the rooms file: hotel code, PIN, token, room name.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class KioskServer {
    public static void main(String[] args) throws Exception {
        var rooms = Files.readAllLines(Path.of(args[0])).stream().map(line -> line.split(" ", 4)).toList();
        var server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery(), body = null;
            for (String[] room : rooms) {
                if (path.equals("/api/kiosk/resolve") && ("hotel=" + room[0] + "&pin=" + room[1]).equals(query))
                    body = "{\"qrToken\":\"" + room[2] + "\",\"roomName\":\"" + room[3] + "\"}";
                if (path.equals("/kiosk/" + room[2])) body = "<h1>" + room[3] + "</h1>";
            }
            byte[] bytes = (body == null ? "Not found" : body).getBytes("UTF-8");
            ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.out.println("Listening");
    }
}
