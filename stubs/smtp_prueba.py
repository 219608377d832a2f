#!/usr/bin/python3
"""Stand-in SMTP server (stub) for this machine, not a real mail server.

The ERP mails its error reports (ReporteErrores -> EmailSender) to the server named in
seguridad.perfil_sistema; this stub takes that place on localhost. It listens on --puerto
(2525, the seeded port), offers STARTTLS with a self-signed certificate made with openssl at
start, requires AUTH with the seeded user and password, and writes each message it receives,
preceded by its envelope sender and recipients, as a file into --carpeta.

Built on aiosmtpd (Debian: python3-aiosmtpd); run it with /usr/bin/python3.
"""
import argparse
import os
import signal
import ssl
import subprocess
import tempfile
import time

from aiosmtpd.controller import Controller
from aiosmtpd.smtp import AuthResult, LoginPassword


class Buzon:
    """Guarda cada mensaje recibido en un archivo de la carpeta."""

    def __init__(self, carpeta):
        self.carpeta = carpeta

    async def handle_DATA(self, server, session, envelope):
        nombre = os.path.join(self.carpeta, "%d-%d.eml" % (time.time_ns(), os.getpid()))
        with open(nombre + ".tmp", "wb") as archivo:
            archivo.write(("X-Envelope-From: %s\r\nX-Envelope-To: %s\r\n"
                           % (envelope.mail_from, ", ".join(envelope.rcpt_tos))).encode())
            archivo.write(envelope.original_content)
        os.rename(nombre + ".tmp", nombre)
        return "250 OK"


def autenticador(usuario, clave):
    def autenticar(server, session, envelope, mechanism, auth_data):
        valido = (isinstance(auth_data, LoginPassword) and auth_data.login.decode() == usuario
                  and auth_data.password.decode() == clave)
        return AuthResult(success=valido)
    return autenticar


def contexto_tls():
    carpeta = tempfile.mkdtemp(prefix="smtp-prueba-")
    llave, certificado = os.path.join(carpeta, "llave.pem"), os.path.join(carpeta, "cert.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30",
                    "-subj", "/CN=localhost", "-keyout", llave, "-out", certificado],
                   check=True, capture_output=True)
    contexto = ssl.create_default_context(ssl.Purpose.CLIENT_AUTH)
    contexto.load_cert_chain(certificado, llave)
    return contexto


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--puerto", type=int, default=2525)
    parser.add_argument("--carpeta", default="target/correos")
    parser.add_argument("--usuario", default="erp@localhost")
    parser.add_argument("--clave", default="ClaveCorreo2026")
    args = parser.parse_args()
    os.makedirs(args.carpeta, exist_ok=True)
    controlador = Controller(Buzon(args.carpeta), hostname="localhost", port=args.puerto,
                             tls_context=contexto_tls(), require_starttls=True,
                             authenticator=autenticador(args.usuario, args.clave), auth_require_tls=True)
    controlador.start()
    print("SMTP de prueba en localhost:%d, correos en %s" % (args.puerto, args.carpeta), flush=True)
    signal.sigwait({signal.SIGINT, signal.SIGTERM})
    controlador.stop()


if __name__ == "__main__":
    main()
