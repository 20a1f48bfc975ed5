package com.uc.App51;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Radio radio;
    private Sobre sobre;
    private BottomNavigationView navView;
    private DrawerLayout drawerLayout;
    private ImageView fabWhats;
    private AppBarConfiguration appBarConfiguration;
    private NavController navController;
    private Bundle bundle;
    private ExoPlayer player;
    private PlayerView  playerView;
    private NavigationView navigationView;
    private TextView textostatus1;
    private TextView textostatus2;
    private ImageView ivImgProg;
    private ImageView btnPlayPause;
    private Intent iService;
    protected RadioService radioService;
    private RadioUpdateReceiver rReceiver;
    private WifiManager wm;
    private WifiManager.WifiLock wifilock;
    private PowerManager pm;
    private PowerManager.WakeLock wake;
    private Timer timer;

    private ServiceConnection sConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            RadioService.LocalBinder binder = (RadioService.LocalBinder) service;
            radioService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            radioService = null;
        }
    };

    // Método onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Station and about data are read first because the bundle, the service intent, the nav
        // arguments and the menu checks all depend on them.
        radio = new RadioDAO(this).pegadados();
        sobre = new RadioDAO(this).pegaSobre();
        // Cria um novo Bundle
        bundle = new Bundle();
        // putSerializable and putExtra both carry the Radio as a Serializable. The fragments and
        // the service receive copies rather than this field.
        bundle.putSerializable("Radio", radio);
        // Cria um novo Intent para o serviço RadioService
        iService = new Intent(this, RadioService.class);
        iService.putExtra("Radio", radio);
        // Faz bind do serviço com this (o contexto atual)
        bindService(iService, sConnect, Context.BIND_AUTO_CREATE);
        // Chama o método onCreate da superclasse
        super.onCreate(savedInstanceState);
        // layout da activity principal
        setContentView(R.layout.activity_main);
        // findViewByID
        fabWhats = findViewById(R.id.fabWhats);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        ivImgProg = findViewById(R.id.imgProg);
        textostatus1 = findViewById(R.id.textostatus1);
        textostatus2 = findViewById(R.id.textostatus2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Configura o NavigationView
        navigationView = findViewById(R.id.navView);
        navigationView.setNavigationItemSelectedListener(this);

        // Configura a BottomNavigationView
        navView = findViewById(R.id.nav_view);

        // Configura a navegação
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_radio,
                R.id.navigation_video,
                R.id.navigation_pedir_musica,
                R.id.navigation_noticias
        ).setOpenableLayout(drawerLayout).build();

        // The four ids given to AppBarConfiguration are top-level destinations. On them the
        // toolbar shows the drawer icon rather than an up arrow. navigation_chat is not among
        // them.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Configura o NavController com o grafo de navegação e bundle
        navController.setGraph(R.navigation.mobile_navigation, bundle);
        // The same Radio object becomes the default "Radio" argument of each destination. A
        // navigate() call made without the bundle still delivers it.
        NavArgument navArgument = new NavArgument.Builder()
                .setDefaultValue(radio)
                .build();

        // findNode returns null for an id that is not in the graph, so every id used here must
        // exist in mobile_navigation.
        navController.getGraph().findNode(R.id.navigation_radio)
                .addArgument("Radio", navArgument);

        navController.getGraph().findNode(R.id.navigation_video)
                .addArgument("Radio", navArgument);

        navController.getGraph().findNode(R.id.navigation_pedir_musica)
                .addArgument("Radio", navArgument);

        navController.getGraph().findNode(R.id.navigation_noticias)
                .addArgument("Radio", navArgument);

        navController.getGraph().findNode(R.id.navigation_chat)
                .addArgument("Radio", navArgument);
        // Configura a Toolbar e a BottomNavigationView com NavController
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        powerManager();
        getInfo();
        verificaShare();
        verificaButtons();
        // player is null on every new Activity instance, so each creation prepares a fresh player
        // from getUrlStream().
        if (player == null) {
            player = new RadioPlayer(this).prepare(radio.getUrlStream());
            playerView = findViewById(R.id.exoplayer);
            playerView.setPlayer(player);
            playerView.setKeepScreenOn(true);
        }
        btnPlayPause.setOnClickListener( view -> {
            // Passing false toggles the player, so one button both pauses and resumes.
            player(false);
        });

    }

    // Método para verificar e mostrar/ocultar botões
    private void verificaButtons() {
        // Items are only ever hidden here, never shown again; a null or empty value hides its
        // item. An NPE, for example from findItem returning null for an id missing from the menu,
        // stops the remaining checks, so later items keep their current visibility.
        try {
            // Verifica e mostra/oculta o item de menu "site"
            if (radio.getUrlSite() == null || radio.getUrlSite().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_site).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "face"
            if (radio.getUrlFace() == null || radio.getUrlFace().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_face).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "twitter"
            if (radio.getUrlTwitter() == null || radio.getUrlTwitter().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_twitter).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "insta"
            if (radio.getUrlInsta() == null || radio.getUrlInsta().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_insta).setVisible(false);
            }
            // Verifica e mostra/oculta o botão "whats"
            if (radio.getUrlWhats() == null || radio.getUrlWhats().isEmpty()) {
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                fabWhats.setVisibility(View.INVISIBLE);
            }
            // Verifica e mostra/oculta o item de menu "messenger"
            if (radio.getUrlMessenger() == null || radio.getUrlMessenger().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_messenger).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "tel"
            if (radio.getTelefone() == null || radio.getTelefone().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_tel).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "mail"
            if (radio.getUrlContato() == null || radio.getUrlContato().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_mail).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "maps"
            if (radio.getLocation() == null || radio.getLocation().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_maps).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "sobre_app"
            if (sobre.getEmailDev() == null || sobre.getEmailDev().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_sobre_app).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "navigation_video"
            if (radio.getUrlStreamVideo() == null || radio.getUrlStreamVideo().isEmpty()) {
                navView.getMenu().findItem(R.id.navigation_video).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "navigation_pedir_musica"
            if (radio.getUrlPedirMusica() == null || radio.getUrlPedirMusica().isEmpty()) {
                navView.getMenu().findItem(R.id.navigation_pedir_musica).setVisible(false);
            }
            // Verifica e mostra/oculta o item de menu "navigation_noticias"
            if (radio.getTituloNoticia() == null || radio.getTituloNoticia().isEmpty()) {
                navView.getMenu().findItem(R.id.navigation_noticias).setVisible(false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Método chamado quando a atividade se torna visível ao usuário
    @Override
    protected void onStart() {
        // Navega para o destino com o id navigation_radio e argumentos bundle
        navController.navigate(R.id.navigation_radio, bundle);
        // Inicia o serviço com a intenção iService
        this.startService(iService);
        // Every start navigates back to the radio destination and calls startService. On a service
        // that is already running, this only delivers the intent again to onStartCommand.
        super.onStart();
    }
    // Método para navegar para o fragmento de música
    protected void navigateToMusicFragment() {
        // Navega para o destino com o id navigation_radio e argumentos bundle
        navController.navigate(R.id.navigation_radio, bundle);
    }
    // Método para controlar a reprodução do player
    protected void player(boolean onOff) {
        // Verifica se o player está ativo
        if (player != null) {
            // Se onOff é verdadeiro, define o player para reproduzir
            if (onOff) {
                // true always starts playback. false flips the current state. After sair() has
                // released the player and set it to null, both cases do nothing.
                player.setPlayWhenReady(true);
            } else {
                // Se onOff é falso, inverte o estado de reprodução
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        }
    }
   // Método onResume
    @Override
    protected void onResume() {
        // One receiver instance is registered at the first resume only, and onDestroy unregisters
        // it, so later resumes add no filters again. Each registration adds a single action,
        // and a broadcast must use exactly these literal strings. RECEIVER_NOT_EXPORTED keeps
        // other apps from sending to it.
        if (rReceiver == null) {
            rReceiver = new RadioUpdateReceiver(this);
            // Registra diferentes receptores de broadcast dinâmicos
            registerReceiver(rReceiver, new IntentFilter("Conectando..."), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Carregando..."), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Tocando"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("play"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Parado"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Pausado"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("conectado"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Sem conexão"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Stream indisponível"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("UpdateTitle"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Exit_To_Music_Fragment"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("Update_Player_Audio"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(rReceiver, new IntentFilter("UpdateTitle"), Context.RECEIVER_NOT_EXPORTED);
        }
        super.onResume();
    }
    // Método onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cria menu de opção a partir do XML
        getMenuInflater().inflate(R.menu.menu_sair, menu);
        return true;
    }

    // Método onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Se o item do menu selecionado tem id menu_btn_sair, chama o método sair
        if (item.getItemId() == R.id.menu_btn_sair) {
            sair();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Método onNavigationItemSelected
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Fecha o drawer de navegação
        drawerLayout.closeDrawer(GravityCompat.START);
        // Chama o método verificaMenuSelected do NavigationSelect
        new NavigationSelect(this, radio).verificaMenuSelected(item, this);
        return true;
    }

    // Método onDestroy
    @Override
    protected void onDestroy() {
        // Desfaz o bind do serviço
        unbindService(sConnect);
        // Remove o rReceiver como o listener
        unregisterReceiver(rReceiver);
        // Libera o player, o Timer e os locks desta instância
        if (player != null) player.release();
        timer.cancel();
        if (wake.isHeld()) wake.release();
        if (wifilock.isHeld()) wifilock.release();
        super.onDestroy();
    }

    // Método para abrir o WhatsApp
    public void abrirWhats(View view) {
        // Chama o método chamaIntent com o URL do WhatsApp
        chamaIntent(radio.getUrlWhats(), radio.getUrlWhatsAlt(), getString(R.string.whats));
    }

    // Método para abrir o chat
    public void abrirChat(View view) {
        // Navega para o fragmento chat com os argumentos bundle
        navController.navigate(R.id.navigation_chat, bundle);
    }

    // Método para sair da aplicação
    protected void sair() {
        // Se o player estiver ativo, pára e libera o player
        if (player != null) {
            // The player is stopped and released before the dialog so the audio ends at once.
            // Setting it to null makes player() a no-op afterwards.
            player.stop();
            player.release();
            player = null;
        }
        // Cria um diálogo para informar a saída da aplicação
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
        dialog.setMessage(getString(R.string.msg_saida));
        dialog.show();
        // Aguarda 3 segundos e depois finaliza a aplicação
        new Handler().postDelayed(() -> {
            // After 3000 ms the dialog is dismissed, the activity finishes, and the service leaves
            // the foreground and is stopped.
            dialog.cancel();
            PlayerActivity.this.finish();
            radioService.stopForeground(true);
            this.stopService(iService);
        }, 3000);
    }

    // Método para atualizar o botão de reprodução
    public void atualizaBtn(boolean playing) {
        // Se estiver tocando, define a imagem do botão como pause
        if (playing) {
            btnPlayPause.setImageResource(R.mipmap.pause);
        } else {
            // Senão, define a imagem como play
            btnPlayPause.setImageResource(R.mipmap.play);
        }
    }

    // Método para atualizar as informações mostradas
    protected void updateInfo(Bitmap bitmap, String line1, String line2) {
        // updateInfo is reached from the Timer thread in getInfo, so the view changes are posted
        // to the UI thread. A null line leaves that text as it is instead of clearing it.
        runOnUiThread(() -> {
            // Atualiza a imagem da programação
            if (bitmap != null) {
                ivImgProg.setImageBitmap(bitmap);
                ivImgProg.setVisibility(View.VISIBLE);
            } else {
                ivImgProg.setVisibility(View.GONE);
            }

            // Atualiza os textos com as informações da programação
            if (line1 != null) {
                textostatus1.setText(line1);
            }
            if (line2 != null) {
                textostatus2.setText(line2);
            }

        });
    }

    protected void getInfo() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // StringIndexOutOfBounds and NullPointer exceptions from the DAO or the getters
                // are caught inside run(). An exception escaping a TimerTask ends the Timer
                // thread, and the refresh would then stop for good.
                try {
                    Info info = new RadioDAO(PlayerActivity.this).pegaInfo();
                    // Verifica se o objeto Info e o valor de display não são nulos
                    if (info != null && info.getDisplay() != null) {
                        switch (info.getDisplay()) {
                            case "programacao":
                                // Verifica se o nome do locutor está presente no site
                                if (radio.getUrlSite().contains(info.getNomeLocutor())) {
                                    updateInfo(
                                            info.getFotoLocutor(),
                                            getString(R.string.info_part1) + ' ' + info.getNomePrograma(),
                                            info.getNomeLocutor()
                                    );
                                } else if (!info.getNomeLocutor().isEmpty() && !info.getNomePrograma().isEmpty()) {
                                    updateInfo(
                                            info.getFotoLocutor(),
                                            getString(R.string.info_part1) + ' ' + info.getNomePrograma(),
                                            getString(R.string.info_part2) + ' ' + info.getNomeLocutor()
                                    );
                                } else {
                                    updateInfo(info.getFotoLocutor(), null, null);
                                }
                                break;
                            case "site":
                                updateInfo(info.getFotoLocutor(), info.getNomeSite(), info.getSloganSite());
                                break;
                            // For this display value line 1 shows the current song and line 2 is
                            // left unchanged.
                            case "Sem conexão":
                                updateInfo(info.getFotoLocutor(), info.getMusicaAtual(), null);
                                break;
                            // An unrecognised display value changes nothing on screen.
                            default:
                                break;
                        }
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };

        // Cria um agendador de tarefas e agenda a execução do TimerTask a cada 2 minutos (120.000 milissegundos)
        long delay = 0;
        // 1000 * 120 = 120,000 ms. The first fetch runs at once (delay 0) and then repeats on the
        // Timer's own background thread, not the UI thread.
        long period = 1000 * 120;
        timer = new Timer();
        timer.schedule(timerTask, delay, period);
    }

    // Método para inicializar e configurar o WakeLock e o WifiLock
    private void powerManager() {
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:MyWakeLock");
        // WifiManager is taken from the application context, because obtaining it from an activity
        // context can leak the activity.
        wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifilock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "wifilock");
        // The wake lock times out after 14400000 ms, which is 4 hours (14,400,000 / 3,600,000),
        // and the system then releases it by itself. The Wi-Fi lock on the next line has no
        // timeout; onDestroy releases both. PARTIAL_WAKE_LOCK keeps the CPU running while the screen
        // may turn off.
        wake.acquire(14400000L);
        wifilock.acquire();
    }

    // Método para verificar e incrementar a contagem de usar a aplicação
    private void verificaShare() {
        // Two separate preference files are used: "Avaliar" holds the user's choice and
        // "EvaluationCount" holds the launch counter.
        SharedPreferences sharedPrefs = getSharedPreferences("Avaliar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Obtém a contagem atual
        SharedPreferences sharedPrefCount = getSharedPreferences("EvaluationCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editCount = sharedPrefCount.edit();
        int count = sharedPrefCount.getInt("EvaluationCount", 0);

        // The counter counts onCreate calls, including recreations. It runs 1..7 over seven
        // launches, and the eighth launch sees 7, resets it to 0 without incrementing, and reaches
        // the dialog check. So the check happens on every eighth creation.
        if (count == 7) {
            // Reseta a contagem e mostra um diálogo para avaliação
            editCount.putInt("EvaluationCount", 0);
            editCount.apply();

            // NotAvaliable defaults to true. The dialog keeps returning every eighth launch until
            // "Avaliar" or "Não Avaliar" stores false. "Depois" stores true, so it comes back
            // again.
            boolean isNotAvaliable = sharedPrefs.getBoolean("NotAvaliable", true);
            if (isNotAvaliable) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.DialogStyle);
                alertDialog.setView(R.layout.layout_avalie);
                alertDialog.setPositiveButton("Depois", (dialog, which) -> {
                    editor.putBoolean("NotAvaliable", true);
                    editor.apply();
                });
                alertDialog.setNeutralButton("Avaliar", (dialog, which) -> {
                    editor.putBoolean("NotAvaliable", false);
                    editor.apply();
                    // The store link is the compartilhar_part2 string followed directly by this
                    // app's package name.
                    Intent intentEvaluate = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.compartilhar_part2) + getPackageName()));
                    startActivity(intentEvaluate);
                });
                alertDialog.setNegativeButton("Não Avaliar", (dialog, which) -> {
                    editor.putBoolean("NotAvaliable", false);
                    editor.apply();
                });
                alertDialog.show();
            }
        } else {
            // Incrementa a contagem
            editCount.putInt("EvaluationCount", count + 1);
            editCount.apply();
        }
    }

    // Método para verificar se um pacote está instalado
    private boolean checaPackage(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any package that is not installed ends up here as false.
        return false;
    }

    // Método para chamar intents com URLs e pacotes específicos
    private void chamaIntent(String url, String urlAlt, String rede) {
        Toast.makeText(this, "aguarde... redirecionando...", Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse(url);
        Uri uriAlt = Uri.parse(urlAlt);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Intent intentAlt = new Intent(Intent.ACTION_VIEW, uriAlt);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> lista = packageManager.queryIntentActivities(intent, 0);
        // If any activity resolves the primary URL, a chooser titled with the network name opens
        // it and the alternative URL is not used at all.
        boolean isIntentSafe = lista.size() > 0;

        if (isIntentSafe) {
            startActivity(Intent.createChooser(intent, rede));
        } else {
            String packageApp = null;
            String packageLite = null;

            // Condicional para verificar qual rede social é e obter os pacotes correspondentes
            if ("Facebook".equals(rede)) {
                packageApp = "com.facebook.katana";
                packageLite = "com.facebook.lite";
            }

            if ("Twitter".equals(rede)) {
                //Twitter
                packageApp = "com.twitter.android";
                packageLite = "com.twitter.android.lite";
            }

            if ("Whatsapp".equals(rede)) {
                //Whatsapp
                packageApp = "com.whatsapp";
                packageLite = "com.whatsapp.w4b";
            }
            // Verifica se os pacotes normais ou Lite estão instalados e abre a intent correspondente
            if (checaPackage(packageApp)) {
                intentAlt.setPackage(packageApp);
                this.startActivity(intentAlt);
            } else if (checaPackage(packageLite)) {
                intentAlt.setPackage(packageLite);
                this.startActivity(intentAlt);
            } else {
                // This is the last resort: a plain view intent on the alternative URL with no
                // package restriction.
                this.startActivity(new Intent(Intent.ACTION_VIEW, uriAlt));
            }
        }
    }


}
