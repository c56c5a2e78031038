/*
 * Launcher screen that places the PromocionesActivity fragment into the window's content area.
 */
package pribevia.gloton.Gloton_Martos;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Launcher activity: puts the offers screen (PromocionesActivity) on screen.
 */
public class PrincipalActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PromocionesActivity()).commit();
        }
    }
}
