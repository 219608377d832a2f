-- Base de datos del ERP: rol, base, esquemas, tablas y datos iniciales.
-- Se corre con el superusuario del PostgreSQL local; puede correrse varias veces:
--   psql -h localhost -U postgres -v ON_ERROR_STOP=1 [-v db=erp] -f src/main/sql/erp.sql
\if :{?db}
\else
\set db erp
\endif

SELECT 'CREATE ROLE erp LOGIN PASSWORD ''erp''' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'erp')\gexec
SELECT format('CREATE DATABASE %I OWNER erp', :'db') WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'db')\gexec
\connect :"db" erp
SET client_min_messages = warning;

CREATE SCHEMA IF NOT EXISTS seguridad;
CREATE SCHEMA IF NOT EXISTS informacion_base;

-- informacion base
CREATE TABLE IF NOT EXISTS informacion_base.moneda (
	id smallserial PRIMARY KEY,
	nombre varchar(50) NOT NULL,
	codigo varchar(10) NOT NULL,
	fecha_creacion timestamp NOT NULL,
	fecha_fin_vigencia timestamp,
	user_name varchar(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS informacion_base.pais (
	id smallserial PRIMARY KEY,
	nombre varchar(50) NOT NULL,
	id_moneda smallint NOT NULL REFERENCES informacion_base.moneda (id),
	fecha_creacion timestamp NOT NULL,
	fecha_fin_vigencia timestamp,
	user_name varchar(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS informacion_base.departamento (
	id serial PRIMARY KEY,
	nombre varchar(50) NOT NULL,
	id_pais smallint NOT NULL REFERENCES informacion_base.pais (id),
	fecha_creacion timestamp NOT NULL,
	fecha_fin_vigencia timestamp,
	user_name varchar(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS informacion_base.municipio (
	id serial PRIMARY KEY,
	nombre varchar(50) NOT NULL,
	id_departamento integer NOT NULL REFERENCES informacion_base.departamento (id),
	fecha_creacion timestamp NOT NULL,
	fecha_fin_vigencia timestamp,
	user_name varchar(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS informacion_base.tipo_documento (
	id smallserial PRIMARY KEY,
	nombre varchar(50) NOT NULL,
	fecha_creacion timestamp NOT NULL,
	fecha_fin_vigencia timestamp,
	user_name varchar(50) NOT NULL
);

-- seguridad
CREATE TABLE IF NOT EXISTS seguridad.usuario (
	id serial PRIMARY KEY,
	nombre_usuario varchar(50) NOT NULL UNIQUE,
	password varchar(100) NOT NULL,
	nombre_completo varchar(150) NOT NULL,
	fecha_creacion timestamp NOT NULL,
	fecha_fin_vigencia timestamp
);
CREATE TABLE IF NOT EXISTS seguridad.rol (
	id serial PRIMARY KEY,
	nombre varchar(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS seguridad.rol_usuario (
	id_rol integer NOT NULL REFERENCES seguridad.rol (id),
	id_usuario integer NOT NULL REFERENCES seguridad.usuario (id),
	fecha_fin_vigencia timestamp,
	PRIMARY KEY (id_rol, id_usuario)
);
CREATE TABLE IF NOT EXISTS seguridad.metodo (
	id serial PRIMARY KEY,
	nombre_metodo varchar(100) NOT NULL
);
CREATE TABLE IF NOT EXISTS seguridad.rol_metodo (
	id_rol integer NOT NULL REFERENCES seguridad.rol (id),
	id_metodo integer NOT NULL REFERENCES seguridad.metodo (id),
	permiso varchar(20) NOT NULL,
	fecha_fin_vigencia timestamp,
	PRIMARY KEY (id_rol, id_metodo, permiso)
);
CREATE TABLE IF NOT EXISTS seguridad.icono (
	id serial PRIMARY KEY,
	nombre varchar(100) NOT NULL
);
CREATE TABLE IF NOT EXISTS seguridad.menu (
	id serial PRIMARY KEY,
	nombre varchar(100) NOT NULL,
	descripcion varchar(250),
	url varchar(250),
	orden integer NOT NULL,
	visible boolean NOT NULL,
	fecha_fin_vigencia timestamp,
	id_icono integer REFERENCES seguridad.icono (id),
	id_menu_padre integer REFERENCES seguridad.menu (id),
	mostrar_ultimo_nivel boolean,
	numero_columnas_izquierda integer,
	numero_columnas_derecha integer,
	posicion_horizontal boolean,
	posicion_izquierda boolean
);
CREATE TABLE IF NOT EXISTS seguridad.rol_menu (
	id_rol integer NOT NULL REFERENCES seguridad.rol (id),
	id_menu integer NOT NULL REFERENCES seguridad.menu (id),
	fecha_fin_vigencia timestamp,
	PRIMARY KEY (id_rol, id_menu)
);
CREATE TABLE IF NOT EXISTS seguridad.metodo_menu (
	id serial PRIMARY KEY,
	id_metodo integer NOT NULL REFERENCES seguridad.metodo (id),
	id_menu integer NOT NULL REFERENCES seguridad.menu (id)
);
CREATE TABLE IF NOT EXISTS seguridad.registro_sesion (
	id serial PRIMARY KEY,
	id_persona integer NOT NULL,
	fecha_inicio date NOT NULL,
	hora_inicio time NOT NULL,
	fecha_fin date,
	hora_fin time,
	user_name varchar(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS seguridad.perfil_sistema (
	id smallserial PRIMARY KEY,
	email_server_host varchar(99) NOT NULL,
	email_server_user varchar(99) NOT NULL,
	email_server_password varchar(99) NOT NULL,
	email_server_port integer NOT NULL,
	reportar_errores boolean NOT NULL,
	email_reportar_errores varchar(250),
	fecha_creacion date NOT NULL,
	user_name varchar(50) NOT NULL
);

-- usuarios: password = SecureIdentityLoginModule.doSign(clave + fecha_creacion en "mm dd yyyy hh:mm:ss.SSS")
-- admin / Admin2026 (todos los permisos), consulta / Consulta2026 (solo consulta)
INSERT INTO seguridad.usuario (id, nombre_usuario, password, nombre_completo, fecha_creacion) VALUES
	(1, 'admin', 'f1e5abd928828049dffe13fa486bf915206522c8', 'Administrador del sistema', '2026-01-15 10:20:30.123'),
	(2, 'consulta', '45fb8da6d6819dea325c4b78c4abe867ebbe58f1', 'Usuario de consulta', '2026-01-15 10:25:45.678')
	ON CONFLICT DO NOTHING;
INSERT INTO seguridad.rol (id, nombre) VALUES (1, 'Administrador'), (2, 'Consulta') ON CONFLICT DO NOTHING;
INSERT INTO seguridad.rol_usuario (id_rol, id_usuario) VALUES (1, 1), (2, 2) ON CONFLICT DO NOTHING;

-- modulos que las vistas pasan a identity.autorizado(modulo, permiso)
INSERT INTO seguridad.metodo (id, nombre_metodo) VALUES
	(1, 'pais'), (2, 'departamento'), (3, 'municipio'), (4, 'moneda'), (5, 'tipoDocumento')
	ON CONFLICT DO NOTHING;
INSERT INTO seguridad.rol_metodo (id_rol, id_metodo, permiso)
	SELECT 1, m.id, p.permiso FROM seguridad.metodo m,
		(VALUES ('consultar'), ('crear'), ('editar'), ('vigencia')) AS p (permiso)
	UNION ALL
	SELECT 2, m.id, 'consultar' FROM seguridad.metodo m
	ON CONFLICT DO NOTHING;

-- menu de cabecera: una pestanya con una entrada por pantalla
INSERT INTO seguridad.icono (id, nombre) VALUES
	(1, 'pais.gif'), (2, 'departamento.gif'), (3, 'municipio.gif'), (4, 'moneda.gif'), (5, 'tipo_documento.gif')
	ON CONFLICT DO NOTHING;
INSERT INTO seguridad.menu (id, nombre, url, orden, visible, id_icono, id_menu_padre) VALUES
	(1, 'mensajeMenu.menu_informacion_base_label', NULL, 1, true, NULL, NULL),
	(2, 'mensajeMenu.menu_pais_label', 'paisAction.inicializarBusqueda', 2, true, 1, 1),
	(3, 'mensajeMenu.menu_departamento_label', 'departamentoAction.inicializarBusqueda', 3, true, 2, 1),
	(4, 'mensajeMenu.menu_municipio_label', 'municipioAction.inicializarBusqueda', 4, true, 3, 1),
	(5, 'mensajeMenu.menu_moneda_label', 'monedaAction.inicializarBusqueda', 5, true, 4, 1),
	(6, 'mensajeMenu.menu_tipo_documento_label', 'tipoDocumentoAction.inicializarBusqueda', 6, true, 5, 1)
	ON CONFLICT DO NOTHING;
INSERT INTO seguridad.rol_menu (id_rol, id_menu)
	SELECT r.id, m.id FROM seguridad.rol r, seguridad.menu m
	ON CONFLICT DO NOTHING;
INSERT INTO seguridad.metodo_menu (id, id_metodo, id_menu) VALUES
	(1, 1, 2), (2, 2, 3), (3, 3, 4), (4, 4, 5), (5, 5, 6)
	ON CONFLICT DO NOTHING;

-- servidor de correo de los reportes de errores: el SMTP de stubs/ (clave codificada con SecureIdentityLoginModule.encode)
INSERT INTO seguridad.perfil_sistema (id, email_server_host, email_server_user, email_server_password, email_server_port,
	reportar_errores, email_reportar_errores, fecha_creacion, user_name) VALUES
	(1, 'localhost', 'erp@localhost', '-jb2a7u7rvstixlj7ufhhk4la', 2525, true, 'soporte@localhost,admin@localhost', '2026-01-15', 'admin')
	ON CONFLICT DO NOTHING;

-- las secuencias siguen despues de los ids sembrados
\o /dev/null
SELECT setval('seguridad.usuario_id_seq', (SELECT max(id) FROM seguridad.usuario));
SELECT setval('seguridad.rol_id_seq', (SELECT max(id) FROM seguridad.rol));
SELECT setval('seguridad.metodo_id_seq', (SELECT max(id) FROM seguridad.metodo));
SELECT setval('seguridad.icono_id_seq', (SELECT max(id) FROM seguridad.icono));
SELECT setval('seguridad.menu_id_seq', (SELECT max(id) FROM seguridad.menu));
SELECT setval('seguridad.metodo_menu_id_seq', (SELECT max(id) FROM seguridad.metodo_menu));
SELECT setval('seguridad.perfil_sistema_id_seq', (SELECT max(id) FROM seguridad.perfil_sistema));
\o
