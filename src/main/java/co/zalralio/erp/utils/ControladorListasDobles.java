/*
 * Moves items between two caller-owned lists, either all at once or one at a time, and then
 * optionally re-sorts both lists by a property name through ValidacionesAction.sort. The opcion
 * "agregar" moves items from lista1 to lista2, and any other value, null included, moves them
 * back. Both lists are changed in place, and any exception goes to
 * ControladorContexto.mensajeError instead of reaching the caller.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class ControladorListasDobles implements Serializable {

    /**
     * Método para la ubicación de los objetos de una lista a otra
     * @param opcion indica la posición a donde se pasan los items (agregar a la lista dos o remover de la lista dos)
     * @param nombrePropiedadOrdenar String que indica el nombre de la propiedad por la cual se desea ordenar la lista
     * @param lista1 Lista de donde se retiran los items
     * @param lista2 Lista a donde se pasan los items
     */
    public void pasarItems( String opcion, String nombrePropiedadOrdenar, List<Object> lista1, List<Object> lista2 ) {
        try {
            if( "agregar".equals( opcion ) ) {
                if( lista1 != null ) {
                    // Elements are appended in lista1's order before lista1 is emptied; elements
                    // already present in lista2 are not merged, so duplicates appear twice.
                    lista2.addAll( lista1 );
                }
                lista1.clear();
            } else {
                if( lista2 != null ) {
                    lista1.addAll( lista2 );
                }
                lista2.clear();
            }

            /*Si el nombre de la propiedad por la cual se desea ordenar las listas es diferente de nulo y vacía,
             * se procede a ordenar la lista con éste parametro*/
            if( nombrePropiedadOrdenar != null && !"".equals( nombrePropiedadOrdenar ) ) {
                // Sorting runs on both lists after the move, so the receiving list does not keep
                // insertion order; a null or empty property name leaves both lists as moved.
                ValidacionesAction.sort( lista1, nombrePropiedadOrdenar );
                ValidacionesAction.sort( lista2, nombrePropiedadOrdenar );
            }
        } catch( Exception e ) {
            ControladorContexto.mensajeError( e );
        }
    }

    /**
     * Método para la ubicación de un item de una lista a otra.
     * @param item Ítem a pasar
     * @param opcion indica la posición a donde se pasan los items (agregar a la lista dos o remover de la lista dos)
     * @param nombrePropiedadOrdenar String que indica el nombre de la propiedad por la cual se desea ordenar la lista
     * @param lista1 Lista de donde se retira el item
     * @param lista2 Lista a donde se pasa el item
     */
    public void pasarItem( Object item, String opcion, String nombrePropiedadOrdenar, List<Object> lista1, List<Object> lista2 ) {
        try {

            if( "agregar".equals( opcion ) ) {
                // The item is added whether or not it was in the source list. remove(Object)
                // deletes only the first element equal to item, so when the item appears twice one
                // copy stays.
                lista2.add( item );
                lista1.remove( item );
            } else {
                lista2.remove( item );
                lista1.add( item );
            }

            /*Si el nombre de la propiedad por la cual se desea ordenar las listas es diferente de nulo y vacía,
             * se procede a ordenar la lista con éste parametro*/
            if( nombrePropiedadOrdenar != null && !"".equals( nombrePropiedadOrdenar ) ) {
                ValidacionesAction.sort( lista1, nombrePropiedadOrdenar );
                ValidacionesAction.sort( lista2, nombrePropiedadOrdenar );
            }
        } catch( Exception e ) {
            ControladorContexto.mensajeError( e );
        }
    }
}
