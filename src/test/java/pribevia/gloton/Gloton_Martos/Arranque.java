/*
 * Robolectric helpers that OfertasTest shares. abrir starts the launcher activity and pumps the
 * main looper until the screen's message stops starting with "Buscando". pantalla renders the
 * screen as text: the message, then one line per list row. arrancar only prints that text.
 */
package pribevia.gloton.Gloton_Martos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Host of the app: opens the launcher activity, waits for the download and prints the offers
 * screen. Run with: mvn test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    static PrincipalActivity abrir() throws InterruptedException {
        PrincipalActivity activity = Robolectric.setupActivity(PrincipalActivity.class);
        // Polls at most 200 times at 100 ms each, about 20 seconds. The sleep lets the background
        // download progress, and idle runs what it posted to the main thread. When the limit runs
        // out, the activity is returned as it stands.
        for (int i = 0; i < 200 && pantalla(activity).startsWith("Buscando"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    // The message, then one line per row shown: description | extra
    static String pantalla(PrincipalActivity activity) {
        String texto = texto(activity.getWindow().getDecorView(), R.id.tvMensajeOfertas);
        ListView lista = activity.findViewById(R.id.listViewOfertas);
        // Counts only the row views the ListView has laid out, not every item of its adapter.
        for (int i = 0; i < lista.getChildCount(); i++) {
            texto += texto(lista.getChildAt(i), R.id.tVDescripOferta) + " | " + texto(lista.getChildAt(i), R.id.tVExtraOferta) + "\n";
        }
        return texto;
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void arrancar() throws InterruptedException {
        System.out.println(pantalla(abrir()));
    }
}
