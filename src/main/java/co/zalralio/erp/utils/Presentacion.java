/*
 * Session-scoped skin selector that keeps the chosen skin value and a static label-to-value map,
 * shared across sessions, for the skin picker. loadCombo builds the map from the "locate.skins"
 * property. It translates each label key through the "mensaje" bundle and sorts the entries by
 * label. Idioma calls loadCombo again after a language change, so the labels are read again.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;

/**
 * Controlador de presentaciones de la aplicacion
 */
@ManagedBean(eager = true, name = "presentacion")
@SessionScoped
public class Presentacion implements Serializable {
	
	//presentación por defecto
	private String skin = PropertiesManagerUtils.getProperty("locate.skin.default");
	private static volatile Map<String, Object> presentaciones;
	
	public Presentacion(){}
	
	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public Map<String, Object> getPresentaciones() {
		return presentaciones;
	}

	@PostConstruct
	public static void loadCombo(){
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String skins = PropertiesManagerUtils.getProperty("locate.skins");
		
		// se llena un mapa nuevo y luego se publica, otra sesion nunca ve uno a medio llenar
		Map<String, Object> presentaciones = new LinkedHashMap<String, Object>();
		if(skins!=null && !"".equals(skins)){
			List<SelectItem> labelsSkins = new ArrayList<>();
			// Entries are separated by ';', each in the form "labelKey,value". An entry without
			// exactly one comma, such as "k1,v1,x", is skipped, so "k1,v1;bad;k2,v2" yields two
			// options.
			for(String skin:skins.split(";")){
				if(skin!=null && !"".equals(skin)){
					String[] labelSkin = skin.split(",");
					if(labelSkin.length==2){
						labelsSkins.add(new SelectItem(labelSkin[1],bundle.getString(labelSkin[0])));
					}
				}
			}
			//ordenamos las opciones
			orderSkins(labelsSkins);
			
			//agregamos las opciones en el mapeado
			for(SelectItem selectItem:labelsSkins){
				// The LinkedHashMap keeps the sorted order. A duplicate label replaces the earlier
				// value but keeps its first position.
				presentaciones.put(selectItem.getLabel(), selectItem.getValue());
			}
		}
		Presentacion.presentaciones = presentaciones;
	}
	
	/**
	 * Ordena las opciones por su etiqueta (seleccion, sin distinguir mayusculas)
	 * 
	 * @param labelsSkins
	 */
	public static void orderSkins(List<SelectItem> labelsSkins) {
		// Selection sort: each pass finds the smallest remaining label, compared in lower case,
		// and swaps it into place. Lists of zero or one item are left as is, and equal labels may
		// change their relative order.
		for(int i=0; i<labelsSkins.size()-1; i++){
			int posMin=i;
			for(int j=i+1; j<labelsSkins.size(); j++){
				
				String string1 = labelsSkins.get(posMin).getLabel();
				String string2 = labelsSkins.get(j).getLabel();
				
				/* compareTo (>0 ; =0 ; <0)
				 * toLowerCase()=> elimina el caso sencible, que se enfoca en las Letras*/
				
				if(string1.toLowerCase().compareTo(string2.toLowerCase()) > 0){
					posMin=j;
				}
			}
			if(posMin != i){
				SelectItem aux = labelsSkins.get(i);
				labelsSkins.set(i,labelsSkins.get(posMin));
				labelsSkins.set(posMin, aux);
			}
		}
	}
	
	
	/**
	 * Reverse lookup of the label whose value equals the current skin, or null when none matches.
	 */
	public String getKeySkin(){
		for(Map.Entry<String, Object> presentacion : presentaciones.entrySet()) {
			if (presentacion.getValue().toString().equals(skin)) {
				return presentacion.getKey();
		    }
		}		
		return null;
	}
}
