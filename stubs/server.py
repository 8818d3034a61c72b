"""Stand-in server, not the real services: one HTTP server on 127.0.0.1, on the port of the app's
setting (src/main/res/values/strings.xml). /licenca is the licence server and refuses every key;
/regras answers the content access rules (regras.json); /api/... is the catalogue host over
catalogo.json: /api/categorias?tipo=T, and /api/T?categoria=&busca=&pagina= (pages of 20)."""
import json, os, re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return f.read()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        arg = lambda name: parse_qs(url.query).get(name, [""])[0]
        catalogue = json.loads(load("catalogo.json"))
        items = catalogue.get(arg("tipo") if url.path == "/api/categorias" else url.path[5:])
        if url.path == "/licenca":
            body = {"valida": False, "mensagem": "Licença recusada: chave não autorizada para este dispositivo."}
        elif url.path == "/regras":
            body = json.loads(load("regras.json"))
        elif url.path == "/api/categorias" and items:
            totals = {}
            for item in items:
                totals[item["categoria"]] = totals.get(item["categoria"], 0) + 1
            body = {"itens": [{"id": c, "nome": c, "total": n} for c, n in totals.items()]}
        elif url.path.startswith("/api/") and items:
            found = [i for i in items if arg("categoria") in ("", i["categoria"]) and arg("busca").strip().lower() in i["nome"].lower()]
            start = (max(int(arg("pagina") or 1), 1) - 1) * 20
            body = {"total": len(found), "itens": found[start:start + 20]}
        else:
            return self.send_error(404)
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(data)


port = int(re.search(r"localhost:(\d+)", load("../src/main/res/values/strings.xml")).group(1))
ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
