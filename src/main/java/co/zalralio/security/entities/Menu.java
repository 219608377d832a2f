/*
 * Maps the seguridad.menu table, one header-menu option per row. Menus form a tree through
 * menuPadre. RolMenu links roles to menus, and MetodoMenu links modules to menus. Because @Id is
 * on getId, JPA maps through the getters. The Boolean and Integer layout properties map nullable
 * columns, so null stands for a value that was never set, distinct from false or 0.
 */
package co.zalralio.security.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Opcion del menu de cabecera; los menus sin padre son las pestanyas.
 */
@Entity
@Table(name="menu", schema = "seguridad")
public class Menu implements Serializable {

	private int id;
	private String nombre;
	private String descripcion;
	private String url;
	/**
	 * Required int column; a primitive, so an unset value is 0 rather than null.
	 */
	private int orden;
	private boolean visible;
	/**
	 * Nullable; the mapping itself does not filter on it.
	 */
	private Date fechaFinVigencia;
	private Icono icono;
	private Menu menuPadre;
	private List<RolMenu> rolesMenu;
	/**
	 * Wrapper types because these columns allow null, which a primitive could not hold.
	 */
	private Boolean mostrarUltimoNivel;
	private Integer numeroColumnasIzquierda;
	private Integer numeroColumnasDerecha;
	private Boolean posicionHorizontal;
	private Boolean posicionIzquierda;

	@Id
	@Column(name="id", nullable=false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name="nombre", nullable=false, length=100)
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@Column(name="descripcion", length=250)
	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Column(name="url", length=250)
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Column(name="orden", nullable=false)
	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	@Column(name="visible", nullable=false)
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Column(name="fecha_fin_vigencia")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Date fechaFinVigencia) {
		this.fechaFinVigencia = fechaFinVigencia;
	}

	/**
	 * The join column allows null, so a menu may have no icon. LAZY is a hint; when it is honored
	 * the Icono loads on first access within an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="id_icono")
	public Icono getIcono() {
		return icono;
	}

	public void setIcono(Icono icono) {
		this.icono = icono;
	}

	/**
	 * ManyToOne defaults to eager fetching, so loading a menu can also load its parent, that
	 * parent's parent, and so on up to the root.
	 */
	@ManyToOne
	@JoinColumn(name="id_menu_padre")
	public Menu getMenuPadre() {
		return menuPadre;
	}

	public void setMenuPadre(Menu menuPadre) {
		this.menuPadre = menuPadre;
	}

	/**
	 * Inverse side: RolMenu owns the link through the menu inside its rolMenuPK key, so changing
	 * this list alone writes nothing. OneToMany defaults to lazy loading.
	 */
	@OneToMany(mappedBy = "rolMenuPK.menu")
	public List<RolMenu> getRolesMenu() {
		return rolesMenu;
	}

	public void setRolesMenu(List<RolMenu> rolesMenu) {
		this.rolesMenu = rolesMenu;
	}

	@Column(name="mostrar_ultimo_nivel")
	public Boolean getMostrarUltimoNivel() {
		return mostrarUltimoNivel;
	}

	public void setMostrarUltimoNivel(Boolean mostrarUltimoNivel) {
		this.mostrarUltimoNivel = mostrarUltimoNivel;
	}

	@Column(name="numero_columnas_izquierda")
	public Integer getNumeroColumnasIzquierda() {
		return numeroColumnasIzquierda;
	}

	public void setNumeroColumnasIzquierda(Integer numeroColumnasIzquierda) {
		this.numeroColumnasIzquierda = numeroColumnasIzquierda;
	}

	@Column(name="numero_columnas_derecha")
	public Integer getNumeroColumnasDerecha() {
		return numeroColumnasDerecha;
	}

	public void setNumeroColumnasDerecha(Integer numeroColumnasDerecha) {
		this.numeroColumnasDerecha = numeroColumnasDerecha;
	}

	@Column(name="posicion_horizontal")
	public Boolean getPosicionHorizontal() {
		return posicionHorizontal;
	}

	public void setPosicionHorizontal(Boolean posicionHorizontal) {
		this.posicionHorizontal = posicionHorizontal;
	}

	@Column(name="posicion_izquierda")
	public Boolean getPosicionIzquierda() {
		return posicionIzquierda;
	}

	public void setPosicionIzquierda(Boolean posicionIzquierda) {
		this.posicionIzquierda = posicionIzquierda;
	}
}
