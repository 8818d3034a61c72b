#!/usr/bin/env python3
"""Stand-in server for local runs and tests (not the real services).

One HTTP server on 127.0.0.1 that stands in for:
  - the licence server: /licenca refuses every licence check, always;
  - the content-access-rules endpoint: /regras answers regras.json;
  - the provider's catalogue host: /api/categorias?tipo=filmes|series|infantil and
    /api/filmes|series|infantil?categoria=&busca=&pagina= over catalogo.json
    (category filter, case-insensitive search in the name, pages of 20).
Its port is the one in the app's setting, src/main/res/values/strings.xml.
"""
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 20


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def categories(items):
    totals = {}
    for item in items:
        totals[item["categoria"]] = totals.get(item["categoria"], 0) + 1
    return [{"id": c, "nome": c, "total": n} for c, n in totals.items()]


def page(items, query):
    category = query.get("categoria", [""])[0]
    search = query.get("busca", [""])[0].strip().lower()
    number = max(int(query.get("pagina", ["1"])[0] or 1), 1)
    found = [i for i in items if (not category or i["categoria"] == category) and search in i["nome"].lower()]
    start = (number - 1) * PAGE_SIZE
    return {"total": len(found), "pagina": number, "itens": found[start:start + PAGE_SIZE]}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        catalogue = load("catalogo.json")
        if url.path == "/licenca":
            body = {"valida": False, "mensagem": "Licença recusada: chave não autorizada para este dispositivo."}
        elif url.path == "/regras":
            body = load("regras.json")
        elif url.path == "/api/categorias" and query.get("tipo", [""])[0] in catalogue:
            body = {"itens": categories(catalogue[query["tipo"][0]])}
        elif url.path.startswith("/api/") and url.path[5:] in catalogue:
            body = page(catalogue[url.path[5:]], query)
        else:
            self.send_error(404)
            return
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    with open(os.path.join(HERE, "..", "src", "main", "res", "values", "strings.xml"), encoding="utf-8") as f:
        port = int(re.search(r"localhost:(\d+)", f.read()).group(1))
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
