#!/bin/bash
# Construye el war e inicia el SMTP de prueba (stubs/) y Payara Micro con el ERP en http://localhost:8080/erp/
# (la base de datos se crea antes con src/main/sql/erp.sql, ver el README). Ctrl+C detiene ambos.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
/usr/bin/python3 stubs/smtp_prueba.py --carpeta target/correos &
trap "kill $!" EXIT
rm -rf target/payara-root
java -Dmail.smtp.ssl.trust=localhost -jar target/payara-micro.jar --deploy target/erp.war --port 8080 --nocluster \
	--rootdir target/payara-root
