# Stands in for the maker's "more games" web service that MoreAppsDialog calls (GET /getMoreGames/<package>).
# Serves games.json from this folder for any /getMoreGames/... path; everything else is 404.
# Run: python3 stubs/moreapps-server/server.py [port]   (default 8765, binds 127.0.0.1)
import http.server, os, sys

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if not self.path.startswith("/getMoreGames/"):
            self.send_error(404)
            return
        with open(os.path.join(HERE, "games.json"), "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    http.server.ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
