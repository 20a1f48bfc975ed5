/*
 * Holds one answer of the on-air info service as six text values and the presenter's photo.
 * RadioDAO.pegaInfo fills it through the setters, callers read it through the getters, and nothing
 * in between checks the values.
 */
package com.uc.App51;

import android.graphics.Bitmap;

/**
 * What is on air now, as the station's info service answers it (RadioDAO.pegaInfo).
 */
public class Info {

    private String display;
    private String nomeLocutor;
    private String nomePrograma;
    /**
     * Null when the answer gives no photo address. Also null when the downloaded bytes don't
     * decode as an image, because BitmapFactory.decodeByteArray then returns null.
     */
    private Bitmap fotoLocutor;
    private String nomeSite;
    private String sloganSite;
    private String musicaAtual;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getNomeLocutor() {
        return nomeLocutor;
    }

    public void setNomeLocutor(String nomeLocutor) {
        this.nomeLocutor = nomeLocutor;
    }

    public String getNomePrograma() {
        return nomePrograma;
    }

    public void setNomePrograma(String nomePrograma) {
        this.nomePrograma = nomePrograma;
    }

    public Bitmap getFotoLocutor() {
        return fotoLocutor;
    }

    public void setFotoLocutor(Bitmap fotoLocutor) {
        this.fotoLocutor = fotoLocutor;
    }

    public String getNomeSite() {
        return nomeSite;
    }

    public void setNomeSite(String nomeSite) {
        this.nomeSite = nomeSite;
    }

    public String getSloganSite() {
        return sloganSite;
    }

    public void setSloganSite(String sloganSite) {
        this.sloganSite = sloganSite;
    }

    public String getMusicaAtual() {
        return musicaAtual;
    }

    public void setMusicaAtual(String musicaAtual) {
        this.musicaAtual = musicaAtual;
    }
}
