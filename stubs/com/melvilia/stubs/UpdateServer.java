/*
 * Any Range header yields 206 from its start offset to the end of the file, whereas HTTP servers
 * also honour a given end offset.
 */
package com.melvilia.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the update and download server (api.example, cdn.example), which can't be had here:
 * serves the files of a folder on 127.0.0.1, honouring "Range: bytes=N-".
 */
public class UpdateServer {
    private final HttpServer server;

    public UpdateServer(File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                exchange.close();
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_PARTIAL,
                    data.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, data.length - from);
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void close() {
        server.stop(0);
    }
}
