/*
 * Shows an about screen for the developer, with data loaded off the main thread. onCreate reads a
 * Radio from the launching intent, starts CarregaTask, which loads a Sobre record through
 * RadioDAO, and inflates the layout while the task runs. When the task ends on the main thread it
 * fills the logo, email and site views and adds the installed version name. Click handlers open an
 * email chooser or a browser from the loaded record, or close the screen.
 */
package com.uc.App51;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SobreActivity extends AppCompatActivity {

    private Radio radio;
    private ImageView ivLogo;
    private TextView tvEmail, tvSite,tvVersion;
    private Sobre sobre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        radio = (Radio) getIntent().getSerializableExtra("Radio");

        // The task starts before the views are found, but onPostExecute runs on the main thread,
        // which stays busy with this method until it returns, so the view fields are set before
        // they are used.
        new CarregaTask().execute();

        setContentView(R.layout.sobre);
        ivLogo = findViewById(R.id.ivLogoDev);
        tvEmail = findViewById(R.id.tvEmailDev);
        tvSite = findViewById(R.id.tvSiteDev);
        tvVersion = findViewById(R.id.tvVersion);
        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    private class CarregaTask extends AsyncTask<Void, Void, Void>{

        private RadioDAO radioDAO;

        @Override
        protected void onPreExecute() {
            // The DAO is built here on the main thread, so it exists before doInBackground runs.
            radioDAO = new RadioDAO(SobreActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // enviarEmail and irSite read this field, so they do nothing until this load has finished.
            sobre = radioDAO.pegaSobre();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // This callback runs on the main thread, so it is the one place where the task touches
            // views.
            ivLogo.setImageBitmap(sobre.getLogoDev());
            tvEmail.setText(sobre.getEmailDev());
            tvSite.setText(sobre.getSiteDev());
            PackageInfo pInfo = null;
            try {
                // Flags of 0 ask only for basic package data, which includes the manifest's
                // version name.
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // For example, a version string resource of "Version" and a version name of "1.2" give
            // "Version 1.2".
            tvVersion.setText(getString(R.string.version) + " " + pInfo.versionName);
            super.onPostExecute(unused);
        }
    }


    public void enviarEmail(View v){

        if (sobre == null) return;
        // SENDTO with a mailto URI only offers apps that handle email, and the address is given
        // both in the URI and in EXTRA_EMAIL.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",sobre.getEmailDev(),null));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {sobre.getEmailDev()});
        // The subject is the extra_subject_email string, a space, then the app name.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.extra_subject_email)
                + " " +getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.extra_text_email));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.enviarEmail)));

    }

    public void irSite(View v){
        if (sobre == null) return;
        // The site string is parsed as a URI, and VIEW opens it in whatever app handles its
        // scheme.
        Intent browser = new Intent(Intent.ACTION_VIEW,Uri.parse(sobre.getSiteDev()));
        startActivity(browser);
    }

    public void voltar(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
