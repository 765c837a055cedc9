#!/usr/bin/env python3
"""Small replacement for the popup data server behind popupUrl, which can't be had here.

Serves the popup JSON (a PopupObject: arrBubble and notificationObject) read from a data file on
each request, at http://127.0.0.1:PORT/popup. Settings: POPUP_PORT (default 8765, the port that
src/main/assets/MobileAdsId.txt names) and POPUP_DATA (default popup.json beside this file).
"""
import os
import pathlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(os.environ.get("POPUP_PORT", "8765"))
DATA = pathlib.Path(os.environ.get("POPUP_DATA", pathlib.Path(__file__).with_name("popup.json")))


class PopupHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/popup":
            self.send_error(404)
            return
        body = DATA.read_bytes()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    print(f"popup data server on http://127.0.0.1:{PORT}/popup serving {DATA}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), PopupHandler).serve_forever()
