/*
 * Feeds a ListView with one row per Oferta, binding its image resource, description and extra text
 * into a row inflated from fila_lista_oferta. Rows are always read from whatever list the adapter
 * currently holds, so swapping that list through setOfertas and then notifying is what refreshes
 * them.
 */
package pribevia.gloton.Gloton_Martos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListaOfertasAdapter extends BaseAdapter {


    private ArrayList<Oferta> listasOfertas;
    private Context context;

    public ListaOfertasAdapter(Context context, ArrayList<Oferta> listasOfertas) {
        this.context = context;
        this.listasOfertas = listasOfertas;
    }

    /**
     * Only swaps the reference; the ListView is not redrawn until the caller also calls
     * notifyDataSetChanged, as onPostExecute does.
     */
    public void setOfertas(ArrayList<Oferta> listasOfertas) {
        this.listasOfertas = listasOfertas;
    }

    @Override
    public int getCount() {
        return this.listasOfertas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listasOfertas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates its own row; all three fields below come from the Oferta at this
        // position of the current list.
        View item = LayoutInflater.from(this.context).inflate(R.layout.fila_lista_oferta, null);

        ImageView imageLista = item.findViewById(R.id.ivImagenOferta);
        imageLista.setImageResource(listasOfertas.get(position).idImagen);

        TextView descripLista = item.findViewById(R.id.tVDescripOferta);
        descripLista.setText(listasOfertas.get(position).descripcion);

        TextView extraLista = item.findViewById(R.id.tVExtraOferta);
        extraLista.setText(listasOfertas.get(position).extra);

        return item;

    }
}
