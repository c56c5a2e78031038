/*
 * Robolectric tests of the offers screen, driven through Arranque. They check the list drawn from
 * the downloaded offers, the messages for a failed download and for no network, what a tap on a
 * row does, and that the parser rejects malformed XML. The download tests need the offers server
 * reachable at the address the app fetches from. The expected rows and pages follow that server's
 * data.
 */
package pribevia.gloton.Gloton_Martos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The offers screen against the server's stand-in (stubs/ServidorOfertas.java), and its parser.
 */
@RunWith(RobolectricTestRunner.class)
public class OfertasTest {

    /**
     * Opens the screen and taps the row at posicion. The item id passed is always 0, so the
     * listener can rely only on the position and the row view.
     */
    private PrincipalActivity pulsar(int posicion) throws InterruptedException {
        PrincipalActivity activity = Arranque.abrir();
        ListView lista = activity.findViewById(R.id.listViewOfertas);
        lista.performItemClick(lista.getChildAt(posicion), posicion, 0);
        return activity;
    }

    @Test
    public void muestraLasOfertasDescargadas() throws InterruptedException {
        PrincipalActivity activity = Arranque.abrir();
        // Rows appear in the order of the oferta elements served, with the description and extra
        // of each.
        assertEquals("Promociones y ofertas actualizadas\nMenú del día | 9,50 €\nPostre casero gratis | Los martes\n"
                + "Pizza familiar 2x1 | Fines de semana\n", Arranque.pantalla(activity));
        ListView lista = activity.findViewById(R.id.listViewOfertas);
        for (int i = 0; i < 3; i++) {
            ImageView imagen = lista.getChildAt(i).findViewById(R.id.ivImagenOferta);
            // Every served offer names an image that resolves to R.drawable.oferta.
            assertEquals(R.drawable.oferta, shadowOf(imagen.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void descargaFallidaMuestraElError() throws InterruptedException {
        // A proxy where nothing listens: the connection is refused
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Nothing listens on loopback port 1, so the HTTPS connection fails. The screen then shows
        // the download error text alone, with no rows.
        System.setProperty("https.proxyPort", "1");
        try {
            assertEquals("Unable to retrieve web page. URL may be invalid.", Arranque.pantalla(Arranque.abrir()));
        } finally {
            // Clearing the host stops later tests in the same JVM from going through the dead
            // proxy.
            System.clearProperty("https.proxyHost");
        }
    }

    @Test
    public void sinConexionNoDescarga() {
        ConnectivityManager conexiones = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity reports the missing connection before any download
        // starts, so the test needs no wait.
        shadowOf(conexiones).setActiveNetworkInfo(null);
        PrincipalActivity activity = Robolectric.setupActivity(PrincipalActivity.class);
        assertEquals("La conexión no esta disponible", Arranque.pantalla(activity));
    }

    @Test
    public void abreLaPaginaDeLaOferta() throws InterruptedException {
        // Row 0's offer has a web address, so the tap starts CartelActivity with that address in
        // the "web" extra.
        Intent intent = shadowOf(pulsar(0)).getNextStartedActivity();
        String web = "https://www.restaurante-demo.example/ofertas/ofertasimagenes.php?img=cartel_menu";
        assertEquals(CartelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(web, intent.getStringExtra("web"));
        // Builds CartelActivity from the captured intent to check that it loads the same address.
        CartelActivity cartel = Robolectric.buildActivity(CartelActivity.class, intent).setup().get();
        // setContentView makes the WebView the only child of the content frame.
        WebView webView = (WebView) ((ViewGroup) cartel.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(web, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void ofertaSinPaginaMuestraAviso() throws InterruptedException {
        // Row 1's offer has no page, so the tap shows a toast and starts no activity.
        PrincipalActivity activity = pulsar(1);
        assertEquals("No hay información adicional", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test(expected = XmlPullParserException.class)
    public void xmlMalFormadoFalla() throws Exception {
        // oferta is never closed before ofertas ends, so the parser throws on the mismatched end
        // tag.
        new OfertasParser(RuntimeEnvironment.getApplication()).parse(new ByteArrayInputStream("<ofertas><oferta></ofertas>".getBytes()));
    }
}
