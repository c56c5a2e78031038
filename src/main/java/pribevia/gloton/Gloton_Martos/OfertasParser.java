/*
 * Turns an offers XML stream into Oferta objects in one pass. The fields of the current offer
 * collect in a map keyed by tag name. Each closing oferta tag builds one Oferta from that map and
 * then empties it. The image name is resolved to a drawable id through the context's resources, so
 * the context must belong to this app's package.
 */
package pribevia.gloton.Gloton_Martos;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the offers list: <ofertas> holding one <oferta> per offer with <imagen>, <descripcion>,
 * <extra> and <web>. imagen names a drawable of the app.
 */
public class OfertasParser {

    private Context context;

    public OfertasParser(Context context) {
        this.context = context;
    }

    public ArrayList<Oferta> parse(InputStream is) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, null);
        ArrayList<Oferta> ofertas = new ArrayList<>();
        HashMap<String, String> campos = new HashMap<>();
        for (int evento = parser.getEventType(); evento != XmlPullParser.END_DOCUMENT; evento = parser.next()) {
            // Depth 3 is a field directly inside oferta inside ofertas. nextText reads its text
            // and stops on its end tag, so a field holding child tags throws. A repeated field
            // overwrites the earlier one.
            if (evento == XmlPullParser.START_TAG && parser.getDepth() == 3) {
                campos.put(parser.getName(), parser.nextText());
            } else if (evento == XmlPullParser.END_TAG && parser.getName().equals("oferta")) {
                // An imagen name that matches no drawable of the package gives id 0.
                int idImagen = context.getResources().getIdentifier(campos.get("imagen"), "drawable", context.getPackageName());
                // A field missing from this offer reaches Oferta as null, because the map was
                // cleared after the previous offer.
                ofertas.add(new Oferta(idImagen, campos.get("descripcion"), campos.get("extra"), campos.get("web")));
                campos.clear();
            }
        }
        return ofertas;
    }
}
