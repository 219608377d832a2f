/*
 * Keeps the paging state of a result list: the zero-based offset inicio, the page size rango, and
 * the 1-based first and last item numbers shown. The caller sets opcion to a one-letter move and
 * then calls paginar or paginarRangoDefinido with the current item total. The move updates inicio,
 * itemInicial and itemFinal, and itemFinal is then capped at the total. Page size and the initial
 * itemFinal come from properties, falling back to 10.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Paginador implements Serializable, Cloneable {
	
    private List<Integer> itemsRango;
    private String limpiarOpcion;
    /**
     * Moves, as applied in paginar: 'f' goes to the first page, 'l' to the last, 'n' forward one
     * page and 'p' back one page. 'a' keeps the current page and only re-caps itemFinal.
     */
    private char opcion = 'f';
    private long totalItems;
    private int inicio = 0;
    private int rango = inicializarVariable("locate.rango.paginador");
    private int itemInicial = 1;
    private int itemFinal = inicializarVariable("locate.itemFinal.paginador");

    public Paginador() {
    }

    public long getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(long totalItems) {
        this.totalItems = totalItems;
    }

    public int getInicio() {
        return inicio;
    }

    public void setInicio(int inicio) {
        this.inicio = inicio;
    }

    public int getRango() {
        return rango;
    }

    public void setRango(int rango) {
        this.rango = rango;
    }

    public int getItemInicial() {
        return itemInicial;
    }

    public void setItemInicial(int itemInicial) {
        this.itemInicial = itemInicial;
    }

    public int getItemFinal() {
        return itemFinal;
    }

    public void setItemFinal(int itemFinal) {
        this.itemFinal = itemFinal;
    }

    public char getOpcion() {
        return opcion;
    }

    public void setOpcion(char opcion) {
        this.opcion = opcion;
    }

    public String getLimpiarOpcion() {
        if (inicio > 0 && opcion != 'f') {
            // este valor es necesario resetearlo si cambiamos el valor del
            // filtro
            setOpcion('a');
        }
        return limpiarOpcion;
    }

    public void setLimpiarOpcion(String limpiarOpcion) {
        this.limpiarOpcion = limpiarOpcion;
    }

    public List<Integer> getItemsRango() {
        if (itemsRango == null) {
            itemsRango = new ArrayList<Integer>();
			// Built once, on first use, as the page-size choices 10, 20, ..., 100.
			for (int i = 10; i <= 100; i += 10) {
				itemsRango.add(i);
			}
        }
        return itemsRango;
    }

    public void setItemsRango(List<Integer> itemsRango) {
        this.itemsRango = itemsRango;
    }

    /**
     * Este metodo permite realizar la paginacion de acuerdo a las opciones
     * seleccionadas por el usuario Es necesario pasarle por parametro el total
     * de items donde ira dejando los indices ajustados segun la opcion del
     * paginador seleccionado
     * <code>
     * 
     * <h:commandButton action="'ok'" value="'limpiar'"
     * 					disabled="#{itemFindBean.totalItems == 0}" 
     * 					actionListener="#{itemFindBean.paginador.paginar(itemFindBean.totalItems)}" 
     * 					reRender="itemsPanelGrid"/>
     * </code>
     * 
     */
    public void paginar(Long items) throws Exception {
        // These checks use the previous total, before it is replaced. Staying on a page that
        // already ends at the last item becomes 'l', and stepping back from item 1 becomes 'f'
        // instead of giving a negative offset.
        if (opcion == 'a' && itemFinal == totalItems) {
            opcion = 'l';
        } else if (opcion == 'p' && itemInicial == 1) {
            opcion = 'f';
        }
        // The new total is stored before the switch, so every cap below uses it.
        this.totalItems = items;
        switch (opcion) {
            case 'a':
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'f':			
                inicio = 0;
                itemInicial = 1;
                itemFinal = rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'l':
                // Offset of the last page's first item. Example: 45 items with rango 10 gives
                // ceil(4.5)=5, minus 1 is 4, times 10 is 40, so items 41 to 50, capped to 45.
                // With no items the offset stays 0.
                inicio = (int) (Math.max(Math.ceil((double) totalItems / rango) - 1, 0) * rango);				
                itemInicial = inicio + 1;
                itemFinal = inicio + rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'n':
                // Example: inicio 10, rango 10 and 25 items give inicio 20, items 21 to 30, capped
                // to 25.
                inicio += rango;
                itemInicial = inicio + 1;
                itemFinal = inicio + rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'p':
                // Example: inicio 20 with rango 10 gives inicio 10 and items 11 to 20.
                inicio -= rango;
                itemInicial = inicio + 1;
                itemFinal = inicio + rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Este metodo permite realizar la paginacion de acuerdo a las opciones
     * seleccionadas por el usuario con el rango recibido por parametro. Es
     * necesario pasarle por parametro el total de items donde ira dejando los
     * indices ajustados segun la opcion del paginador seleccionado
     */
    public void paginarRangoDefinido(Long items, int rango) throws Exception {
        if (opcion == 'a' && itemFinal == totalItems) {
            opcion = 'l';
        } else if (opcion == 'p' && itemInicial == 1) {
            opcion = 'f';
        }
        // The given rango replaces the stored page size before the move, so later paginar calls
        // also use it.
        this.rango = rango;
        
        this.totalItems = items;
        switch (opcion) {
            case 'a':
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'f':	
                inicio = 0;
                itemInicial = 1;
                itemFinal = rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'l':
                inicio = (int) (Math.max(Math.ceil((double) totalItems / rango) - 1, 0) * rango);				
                itemInicial = inicio + 1;
                itemFinal = inicio + rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'n':
                inicio += rango;
                itemInicial = inicio + 1;
                itemFinal = inicio + rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            case 'p':
                inicio -= rango;
                itemInicial = inicio + 1;
                itemFinal = inicio + rango;
                if (itemFinal > totalItems) {
                    itemFinal = (int) totalItems;
                }
                break;
            default:
                break;
        }
    }
    
    private int inicializarVariable(String key) {
        int valor = 0;
        try {
            String property = PropertiesManagerUtils.getProperty(key);
            valor = Integer.parseInt(property);
        } catch (NumberFormatException ex) {
            // Integer.parseInt also throws NumberFormatException for null, so a missing key yields
            // 10 too.
            valor = 10;
        }
        return valor;
    }
    
    @Override
    public Paginador clone() {
        Paginador obj = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same itemsRango list.
            // Because the class implements Cloneable, the exception does not occur and a copy is
            // returned.
            obj = (Paginador) super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return obj;
    }
}
