/*
 * Holds one offer; web keeps the literal "NO" for no link, otherwise it becomes the offers image
 * URL with the given value as its img parameter.
 */
package pribevia.gloton.Gloton_Martos;

public class Oferta {

    public int idImagen;
    public String descripcion;
    public String extra;
    public String web;

    public Oferta(int idImagen, String descripcion, String extra, String web){
        this.idImagen = idImagen;
        this.descripcion = descripcion;
        this.extra = extra;
        if (!web.equals("NO")) {
            this.web = "https://www.restaurante-demo.example/ofertas/ofertasimagenes.php?img="+web;
        } else {
            this.web = web;
        }
    }

}
