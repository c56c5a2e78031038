/*
 * Shows the offers in a fragment: it wires an empty list into ListaOfertasAdapter, checks for a
 * network and fetches the offers XML on a background task. OfertasParser builds a new list into
 * the shared ofertas field, and onPostExecute hands it to the adapter and sets the status text on
 * the UI thread. Tapping a row opens CartelActivity with the offer's link, or shows a short
 * message when the link is "NO".
 */
package pribevia.gloton.Gloton_Martos;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class PromocionesActivity extends Fragment {

    /*** Atributos ***/
    private TextView textView;
    public ListaOfertasAdapter adapterList;
    public ListView listview;
    private static final String DEBUG_TAG = "HttpExample";
    private String urlText;
    /**
     * Shared between threads: readXML replaces it on the background thread and onPostExecute reads
     * it later on the UI thread; until a parse succeeds it is the empty list made in
     * onActivityCreated.
     */
    ArrayList<Oferta> ofertas;

    /*** Metodos ***/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lista_ofertas, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){

        super.onActivityCreated(savedInstanceState);

        this.urlText = "https://www.restaurante-demo.example/ofertas/ofertasmartos.php";

        textView = getView().findViewById(R.id.tvMensajeOfertas);
        listview = getView().findViewById(R.id.listViewOfertas);

        this.ofertas = new ArrayList<>();

        this.adapterList = new ListaOfertasAdapter(this.getActivity(), ofertas);
        this.listview.setAdapter(this.adapterList);

        descargarOfertas(getView());

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads from the adapter's current list, so a tap maps to the Oferta that row
                // shows; web is either "NO" or a full URL built by Oferta.
                String url = ((Oferta)(adapterList.getItem(position))).web;
                if (url.equals("NO")) {
                    Toast toast = Toast.makeText(getActivity(), "No hay información adicional", Toast.LENGTH_SHORT);
                    toast.show();
                }else{
                    Intent intent = new Intent(getActivity(), CartelActivity.class);
                    intent.putExtra("web", url);
                    startActivity(intent);
                }
            }
        });
    }

    public void descargarOfertas(View view) {

        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, so both checks are needed;
        // without a connection nothing is downloaded and the list stays empty.
        if (networkInfo != null && networkInfo.isConnected()) {
            textView.setText("Buscando novedades...");
            new DownloadWebpageTask().execute(urlText);
        } else {
            textView.setText("La conexión no esta disponible");
        }
    }

    private class DownloadWebpageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            // urls comes from the execute() call: urls[0] is the url.
            try {
                // null on success; else the error that onPostExecute shows.
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return "Unable to retrieve web page. URL may be invalid.";
            }
        }

        private String downloadUrl(String myurl) throws IOException {
            InputStream is = null;

            try {
                URL url = new URL(myurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                int response = conn.getResponseCode();
                // The status code is only logged; for an HTTP error status getInputStream throws
                // an IOException, which ends in the same error text.
                Log.d(DEBUG_TAG, "The response is: " + response);
                is = conn.getInputStream();

                try {
                    readXML(is);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    // Wrapping the parser error as IOException lets doInBackground's single catch
                    // report malformed XML with the same message as a network failure.
                    throw new IOException(e);
                }
                return null;

            } finally {
                // is stays null if the request fails before getInputStream, so it is closed only
                // when opened, both on success and on a thrown exception.
                if (is != null) {
                    is.close();
                }
            }
        }

        public void readXML(InputStream is) throws IOException, UnsupportedEncodingException, XmlPullParserException {

            OfertasParser oferParser = new OfertasParser(getActivity());

            // Replaces the list reference rather than filling the old one; the adapter keeps its
            // old list until onPostExecute passes this one.
            ofertas = oferParser.parse(is);

        }

        @Override
        protected void onPostExecute(String result) {
            // On error, result holds the message and ofertas is still the previous list, so the
            // adapter is refreshed with unchanged data.
            textView.setText(result == null ? "Promociones y ofertas actualizadas\n" : result);
            adapterList.setOfertas(ofertas);
            adapterList.notifyDataSetChanged();
        }

    }// Fin de DownloadWebpageTask


}
