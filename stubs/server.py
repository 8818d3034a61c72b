"""Stand-in server on 127.0.0.1 (port: the app's setting): the licence server, which refuses every
key, the content rules (regras.json) and the catalogue host (catalogo.json)."""
import json, os, re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

os.chdir(os.path.dirname(os.path.abspath(__file__)))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        arg = lambda name: parse_qs(url.query).get(name, [""])[0]
        items = json.load(open("catalogo.json")).get(arg("tipo") if url.path == "/api/categorias" else url.path[5:])
        if url.path == "/licenca":
            body = {"valida": False, "mensagem": "Licença recusada."}
        elif url.path == "/regras":
            body = json.load(open("regras.json"))
        elif not url.path.startswith("/api/") or not items:
            return self.send_error(404)
        elif url.path == "/api/categorias":
            names = list(dict.fromkeys(i["categoria"] for i in items))
            body = {"itens": [{"id": c, "nome": c, "total": sum(i["categoria"] == c for i in items)} for c in names]}
        else:
            found = [i for i in items if arg("categoria") in ("", i["categoria"]) and arg("busca").strip().lower() in i["nome"].lower()]
            start = (max(int(arg("pagina") or 1), 1) - 1) * 20
            body = {"total": len(found), "itens": found[start:start + 20]}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())


port = re.search(r"localhost:(\d+)", open("../src/main/res/values/strings.xml").read()).group(1)
ThreadingHTTPServer(("127.0.0.1", int(port)), Handler).serve_forever()
