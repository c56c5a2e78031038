// Stand-in for the offers server www.restaurante-demo.example: serves ofertasmartos.xml over
// HTTPS on 127.0.0.1:443 with the self-signed keystore servidor.p12. Run from the project's root.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.net.ssl.SSLContext;

public class ServidorOfertas {

    public static void main(String[] args) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/servidor.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "gloton");
        HttpsServer servidor = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        servidor.createContext("/ofertas/ofertasmartos.php", intercambio -> {
            byte[] datos = Files.readAllBytes(Paths.get("stubs/ofertasmartos.xml"));
            intercambio.sendResponseHeaders(200, datos.length);
            intercambio.getResponseBody().write(datos);
            intercambio.close();
        });
        servidor.start();
    }
}
