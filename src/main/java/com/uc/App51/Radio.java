/*
 * Carries the station's addresses and contacts as plain strings with getters and setters.
 * RadioDAO.pegadados copies each one from radio.json with optString, so a key missing from the
 * file gives an empty string, not null. The drawer, the web pages and the service notification
 * read these values.
 */
package com.uc.App51;

import java.io.Serializable;

/**
 * The station's data, read by RadioDAO.pegadados. It travels in Bundles and Intents, so it is
 * Serializable.
 */
public class Radio implements Serializable {

    private String urlStream;
    private String urlStreamVideo;
    /**
     * Read by the drawer's site item, by the news page and by the text of the foreground
     * notification.
     */
    private String urlSite;
    /**
     * The drawer opens this with ACTION_VIEW, as it does urlTwitter, urlInsta and urlMessenger.
     */
    private String urlFace;
    private String urlTwitter;
    private String urlInsta;
    private String urlWhats;
    private String urlWhatsAlt;
    private String urlMessenger;
    /**
     * Becomes a tel: URI for the dialer, encoded by Uri.fromParts.
     */
    private String telefone;
    /**
     * Used as an e-mail address: NavigationSelect puts it in a mailto: URI.
     */
    private String urlContato;
    /**
     * Free text that becomes the q of a geo:0,0 map query after Uri.encode.
     */
    private String location;
    /**
     * WebFragment loads this for any destination that is neither chat nor news.
     */
    private String urlPedirMusica;
    private String tituloNoticia;
    /**
     * WebFragment loads this on the chat destination.
     */
    private String urlChat;

    public String getUrlStream() {
        return urlStream;
    }

    public void setUrlStream(String urlStream) {
        this.urlStream = urlStream;
    }

    public String getUrlStreamVideo() {
        return urlStreamVideo;
    }

    public void setUrlStreamVideo(String urlStreamVideo) {
        this.urlStreamVideo = urlStreamVideo;
    }

    public String getUrlSite() {
        return urlSite;
    }

    public void setUrlSite(String urlSite) {
        this.urlSite = urlSite;
    }

    public String getUrlFace() {
        return urlFace;
    }

    public void setUrlFace(String urlFace) {
        this.urlFace = urlFace;
    }

    public String getUrlTwitter() {
        return urlTwitter;
    }

    public void setUrlTwitter(String urlTwitter) {
        this.urlTwitter = urlTwitter;
    }

    public String getUrlInsta() {
        return urlInsta;
    }

    public void setUrlInsta(String urlInsta) {
        this.urlInsta = urlInsta;
    }

    public String getUrlWhats() {
        return urlWhats;
    }

    public void setUrlWhats(String urlWhats) {
        this.urlWhats = urlWhats;
    }

    public String getUrlWhatsAlt() {
        return urlWhatsAlt;
    }

    public void setUrlWhatsAlt(String urlWhatsAlt) {
        this.urlWhatsAlt = urlWhatsAlt;
    }

    public String getUrlMessenger() {
        return urlMessenger;
    }

    public void setUrlMessenger(String urlMessenger) {
        this.urlMessenger = urlMessenger;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getUrlContato() {
        return urlContato;
    }

    public void setUrlContato(String urlContato) {
        this.urlContato = urlContato;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUrlPedirMusica() {
        return urlPedirMusica;
    }

    public void setUrlPedirMusica(String urlPedirMusica) {
        this.urlPedirMusica = urlPedirMusica;
    }

    public String getTituloNoticia() {
        return tituloNoticia;
    }

    public void setTituloNoticia(String tituloNoticia) {
        this.tituloNoticia = tituloNoticia;
    }

    public String getUrlChat() {
        return urlChat;
    }

    public void setUrlChat(String urlChat) {
        this.urlChat = urlChat;
    }
}
