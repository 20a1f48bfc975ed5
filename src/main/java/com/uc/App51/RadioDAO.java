/*
 * Builds the model objects from JSON. pegadados and pegaSobre parse the bundled raw resource again
 * on every call. pegaInfo reads the info address from that resource, fetches it over HTTP and
 * parses the answer, then fetches and decodes the photo if the answer names one. Every read goes
 * through ler, which drains and closes a stream, and abre opens each HTTP stream with timeouts.
 */
package com.uc.App51;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the station's data file that ships with the app (res/raw/radio.json) and asks the
 * station's info service, whose address that file holds, what is on air.
 */
public class RadioDAO {

    private Context ctx;

    public RadioDAO(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Keys missing from the file come back as empty strings, because they are read with optString.
     */
    public Radio pegadados() {
        JSONObject dados = dados();
        Radio radio = new Radio();
        radio.setUrlStream(dados.optString("urlStream"));
        radio.setUrlStreamVideo(dados.optString("urlStreamVideo"));
        radio.setUrlSite(dados.optString("urlSite"));
        radio.setUrlFace(dados.optString("urlFace"));
        radio.setUrlTwitter(dados.optString("urlTwitter"));
        radio.setUrlInsta(dados.optString("urlInsta"));
        radio.setUrlWhats(dados.optString("urlWhats"));
        radio.setUrlWhatsAlt(dados.optString("urlWhatsAlt"));
        radio.setUrlMessenger(dados.optString("urlMessenger"));
        radio.setTelefone(dados.optString("telefone"));
        radio.setUrlContato(dados.optString("urlContato"));
        radio.setLocation(dados.optString("location"));
        radio.setUrlPedirMusica(dados.optString("urlPedirMusica"));
        radio.setTituloNoticia(dados.optString("tituloNoticia"));
        radio.setUrlChat(dados.optString("urlChat"));
        return radio;
    }

    public Sobre pegaSobre() {
        JSONObject dados = dados();
        Sobre sobre = new Sobre();
        sobre.setEmailDev(dados.optString("emailDev"));
        sobre.setSiteDev(dados.optString("siteDev"));
        sobre.setLogoDev(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.logo_dev));
        return sobre;
    }

    // Runs on PlayerActivity's Timer thread. Null when the service can't be reached or answers
    // something that is not its JSON object.
    public Info pegaInfo() {
        try {
            // Needs the urlInfo key. If that key is missing, getString throws JSONException and
            // the method returns null. A radio.json that can't be read or parsed throws
            // IllegalStateException out of this method instead.
            JSONObject resposta = new JSONObject(new String(ler(abre(dados().getString("urlInfo"))),
                    StandardCharsets.UTF_8));
            Info info = new Info();
            info.setDisplay(resposta.optString("display"));
            info.setNomeLocutor(resposta.optString("nomeLocutor"));
            info.setNomePrograma(resposta.optString("nomePrograma"));
            info.setNomeSite(resposta.optString("nomeSite"));
            info.setSloganSite(resposta.optString("sloganSite"));
            info.setMusicaAtual(resposta.optString("musicaAtual"));
            String foto = resposta.optString("fotoLocutor");
            // An absent or empty fotoLocutor skips the second request and leaves the photo null.
            if (!foto.isEmpty()) {
                // A failure of this second request is caught below too, so it throws away the
                // whole answer, not just the photo.
                byte[] imagem = ler(abre(foto));
                info.setFotoLocutor(BitmapFactory.decodeByteArray(imagem, 0, imagem.length));
            }
            return info;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private JSONObject dados() {
        try {
            return new JSONObject(new String(ler(ctx.getResources().openRawResource(R.raw.radio)),
                    StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Wrapped in an unchecked exception so that pegadados and pegaSobre need no throws
            // clause.
            throw new IllegalStateException("res/raw/radio.json", e);
        }
    }

    private static InputStream abre(String url) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 000 ms for connecting and 10 000 ms for each read; past that the call throws
        // SocketTimeoutException, which is an IOException.
        conexao.setConnectTimeout(10000);
        conexao.setReadTimeout(10000);
        // For an HTTP error status, getInputStream throws an IOException instead of returning the
        // error body.
        return conexao.getInputStream();
    }

    private static byte[] ler(InputStream in) throws IOException {
        // try-with-resources closes the stream passed in, even when a read throws.
        try (InputStream entrada = in) {
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = entrada.read(buffer)) != -1; ) {
                saida.write(buffer, 0, n);
            }
            return saida.toByteArray();
        }
    }
}
