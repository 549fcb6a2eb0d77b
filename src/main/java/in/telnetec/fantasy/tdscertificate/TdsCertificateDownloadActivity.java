/*
 * Lists the user's TDS certificates and downloads the tapped one through the system
 * DownloadManager. onCreate sets loading and issues a TdsReportRequest; its listeners fill the
 * shared certificates list and clear loading, and until then the adapter shows one shimmer row. A
 * tap goes through CertificateClickListener, which sets pendingUrl and fileName and either calls
 * startDownload or asks for permissions, after which onRequestPermissionsResult resumes the
 * download. The adapter groups certificate cards under header rows and rounds each group's outer
 * corners, and an empty or failed response shows an empty-state row that leads home.
 */
package in.telnetec.fantasy.tdscertificate;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.prefs.DeepLinkManager;
import app.util.TextBuilder;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;


import java.io.File;
import java.util.ArrayList;

import app.contest.ShimmerViewHolder;

import requests.TdsReportRequest;

public class TdsCertificateDownloadActivity extends AppCompatActivity {
    public MyApplication app;
    public RecyclerView recyclerView;
    /**
     * Built over the same certificates list, so the response and error listeners change what it
     * shows by adding to certificates and calling notifyDataSetChanged.
     */
    public CertificateAdapter adapter;
    public ArrayList<CertificateItem> certificates = new ArrayList<>();
    public static final int ZERO_VALUE = 0;
    /**
     * Replaced in onCreate by the permission for the SDK level; CertificateClickListener requests
     * it together with WRITE_EXTERNAL_STORAGE.
     */
    public String storagePermission = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * True while the list request is outstanding; the adapter then reports a single shimmer row
     * whatever certificates holds.
     */
    public boolean loading = false;
    /**
     * Set by CertificateClickListener before any permission request so the download can resume
     * once permission is granted; fileName is set there too and names both the download
     * notification and the saved file.
     */
    public String pendingUrl = "";
    public String fileName = "";

    /**
     * Resolves the Application once and caches it in app.
     */
    public MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }

        return app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_tds_certificate_download);

        // Pick the storage permission to request for this SDK level
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // API 33 is Android 13, which has READ_MEDIA_IMAGES as its media read permission.
            storagePermission = "android.permission.READ_MEDIA_IMAGES";
        } else {
            storagePermission = "android.permission.READ_EXTERNAL_STORAGE";
        }

        // Set the toolbar name
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("TDS Certificate");

        // Set the wallet icon to hide and back arrow func
        findViewById(R.id.toolbar_wallet_icon).setVisibility(View.GONE);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TdsCertificateDownloadActivity.super.onBackPressed();
            }
        });

        // Add the cards to the recyclerview
        recyclerView = findViewById(R.id.tds_certificate_recycler);
        adapter = new CertificateAdapter(this, certificates);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Sets loading before issuing the request, so the adapter reports its single shimmer row
        // until one of the listeners clears the flag.
        if (!loading) {
            loading = true;
            Request request = new TdsReportRequest(this, "https://api.example/contest/contestManagerV2/getUserTDSReport", new CertificateListResponseListener(this), new CertificateErrorListener(this));
            // 30 000 ms initial timeout with one retry; Volley adds timeout times multiplier on
            // each retry, so with multiplier 1 the retry waits up to 60 000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            // The request goes to DeepLinkManager.removeCachedRequest; its two listeners then
            // drive the list.
            DeepLinkManager.getInstance(this).removeCachedRequest(request);
        }
    }

    /**
     * Relies on fileName already set by CertificateClickListener. It deletes any older copy at the
     * app-specific Downloads path and enqueues the URL with DownloadManager, with a notification
     * on completion. It then registers a receiver that handles one completion broadcast.
     */
    public void startDownload(String url) {
        Toast.makeText(this, fileName + " started downloading", Toast.LENGTH_SHORT).show();

        // Path inside the app-specific external Download directory, such as
        // .../files/Download/tds_a_q1.pdf.
        String fileLocation = TextBuilder.of(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/").append(fileName).toString();
        File file = new File(fileLocation);
        if (file.exists()) {
            file.delete();
        }

        Uri uri = Uri.parse("file://" + file);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription("");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The download itself is saved to the shared Downloads directory under fileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        // The receiver does not compare download ids, so it acts on the first
        // ACTION_DOWNLOAD_COMPLETE broadcast it receives. It moves the file at fileLocation into
        // public Downloads under the same name, shows a toast and unregisters itself.
        BroadcastReceiver onComplete =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctxt, Intent intent) {
                        File fileTemp = new File(fileLocation);
                        fileTemp.renameTo(
                                new File(
                                        Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS
                                        ),
                                        fileName
                                )
                        );
                        Toast.makeText(TdsCertificateDownloadActivity.this, fileName + " downloaded", Toast.LENGTH_SHORT).show();
                        unregisterReceiver(this);
                    }
                };
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one CertificateClickListener uses. Only grantResults[0], the
        // storagePermission result since it is requested first, decides whether the pending
        // download starts; the WRITE_EXTERNAL_STORAGE result is not read.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted, start the pending download
                    startDownload(pendingUrl);
                }
            }
        }
    }

    /**
     * One list row whose kind depends on the constructor used: (month, url) is a certificate, no
     * arguments is an empty-state row, and (header) is a section header. getItemViewType checks
     * isEmptyState before header.
     */
    public static final class CertificateItem {
        public String month;
        public String url;
        public boolean isEmptyState;
        public String header;

        public CertificateItem(String month, String url) {
            this.month = month;
            this.url = url;
        }

        public CertificateItem() {
            this.isEmptyState = true;
        }

        public CertificateItem(String header) {
            this.header = header;
        }
    }

    /**
     * Maps certificates to view types 1 certificate card, 2 header, 3 empty state and 4 shimmer
     * while loading.
     */
    public final class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<CertificateItem> items;
        /**
         * Shared by every bind to resolve ce_primary_fg from the theme; its data is read right
         * after each resolve.
         */
        public TypedValue typedValue = new TypedValue();

        public CertificateAdapter(Context context, ArrayList<CertificateItem> items) {
            this.context = context;
            this.items = items;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 1 and any other unmatched type fall through to the certificate card.
            if (viewType == 3) {
                View view = LayoutInflater.from(context).inflate(R.layout.tds_certificate_empty_layout, parent, false);
                return new EmptyStateViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(context).inflate(R.layout.contest_heading_single_item, parent, false);
                return new HeaderViewHolder(view);
            } else if (viewType == 4) {
                View view = LayoutInflater.from(context).inflate(R.layout.element_transaction_shimmer, parent, false);
                return new ShimmerViewHolder(view);
            }
            else {
                View view = LayoutInflater.from(context).inflate(R.layout.tds_card_download_lay, parent, false);
                return new CertificateViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CertificateViewHolder) {
                CertificateViewHolder certificateHolder = (CertificateViewHolder) holder;

                // The position is fixed at bind time and passed to the click listener, which looks
                // the item up with it on tap.
                int finalPosition = position;
                // The card's shape depends on its neighbours: a header before it marks the first
                // card of a group, and the list end or a header after it marks the last. position
                // > ZERO_VALUE guards the lookup before row 0, and the size test runs first so get
                // never reads past the end.
                if (position > ZERO_VALUE && items.get(position - 1).header != null) {
                    // Both first and last makes a one-card group, fully rounded with no separator.
                    // In Latest, A, Previous, B, C, card A at 1 is this case, B at 3 is a top card
                    // and C at 4 is a bottom card.
                    if (position + 1 == items.size() || items.get(position + 1).header != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
                        gradientDrawable.setColor(typedValue.data);
                        gradientDrawable.setCornerRadius(
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp)
                        );

                        ((CertificateViewHolder) holder).separator.setVisibility(View.GONE);
                        ((CertificateViewHolder) holder).cardLayout.setBackground(gradientDrawable);
                    }
                    else {
                        // Corner radii go top-left, top-right, bottom-right, bottom-left as x,y
                        // pairs, so only the top corners of the first card are rounded and its
                        // separator stays visible.
                        float[] radius = new float[]{
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                0,
                                0,
                                0,
                                0
                        };
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
                        gradientDrawable.setColor(typedValue.data);
                        gradientDrawable.setCornerRadii(radius);
                        ((CertificateViewHolder) holder).cardLayout.setBackground(gradientDrawable);
                        ((CertificateViewHolder) holder).separator.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // A card after another card: the last one gets rounded bottom corners and no
                    // separator, and a middle one gets a plain fill and a separator.
                    if (position + 1 == items.size() || items.get(position + 1).header != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
                        gradientDrawable.setColor(typedValue.data);
                        float[] radius = new float[]{
                                0,
                                0,
                                0,
                                0,
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen._3sdp)
                        };
                        gradientDrawable.setCornerRadii(radius);
                        ((CertificateViewHolder) holder).cardLayout.setBackground(gradientDrawable);
                        ((CertificateViewHolder) holder).separator.setVisibility(View.GONE);
                    }
                    else {
                        ((CertificateViewHolder) holder).cardLayout.setBackground(null);
                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, typedValue, true);
                        ((CertificateViewHolder) holder).cardLayout.setBackgroundColor(
                                typedValue.data
                        );
                        ((CertificateViewHolder) holder).separator.setVisibility(View.VISIBLE);
                    }
                }


                String month = items.get(position).month;
                ((CertificateViewHolder) holder).monthText.setText(month);

                ((CertificateViewHolder) holder).cardLayout.setOnClickListener(
                        new CertificateClickListener(
                                certificateHolder,
                                items,
                                finalPosition
                        )
                );
            }
            else if (holder instanceof HeaderViewHolder) {
                // Headers show the item's header text; empty-state and shimmer rows get no item
                // data.
                CertificateItem section = items.get(position);
                ((HeaderViewHolder) holder).headerText.setText(section.header);
            }


        }

        @Override
        public int getItemViewType(int position) {
            // Checked before any items lookup, so while loading the adapter never indexes
            // certificates, which may still be empty.
            if (loading)
                return 4;

            if (items.get(position).isEmptyState) {
                return 3;
            }
            else if (items.get(position).header != null) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // One shimmer placeholder stands in for the whole list while the request runs.
            if (loading)
                return 1;

            return items.size();
        }
    }

    /**
     * An inner class, so getActivity can return the enclosing activity; CertificateClickListener
     * uses it to set pendingUrl and fileName and to start the download.
     */
    public final class CertificateViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public View separator;
        public RelativeLayout cardLayout;
        public CertificateViewHolder(View itemView) {
            super(itemView);

            monthText = itemView.findViewById(R.id.tds_month);
            separator = itemView.findViewById(R.id.seperator);
            cardLayout = itemView.findViewById(R.id.tds_card_lay);
        }

        public TdsCertificateDownloadActivity getActivity() {
            return TdsCertificateDownloadActivity.this;
        }
    }

    public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
        public EmptyStateViewHolder(View itemView) {
            super(itemView);

            // Styles the button from the theme's ce_cta colour: a 1sdp border at alpha 153 of 255
            // (60%) around a fill at alpha 30 (about 12%), with 7sdp corners.
            GradientDrawable gradientDrawable = new GradientDrawable();
            TypedValue typedValue = new TypedValue();
            TdsCertificateDownloadActivity.this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
            int colorWithAlpha153 = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 153);
            gradientDrawable.setStroke(
                    TdsCertificateDownloadActivity.this.getResources().getDimensionPixelSize(R.dimen._1sdp),
                    colorWithAlpha153
            );
            int colorWithAlpha30 = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 30);
            gradientDrawable.setCornerRadius(TdsCertificateDownloadActivity.this.getResources().getDimensionPixelSize(R.dimen._7sdp));
            gradientDrawable.setColor(colorWithAlpha30);
            itemView.findViewById(R.id.element_empty_state_button).setBackground(gradientDrawable);

            itemView.findViewById(R.id.element_empty_state_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NEW_TASK with CLEAR_TASK makes HomeActivity the root of a fresh task,
                    // removing this screen and everything else in the task.
                    Intent intent = new Intent(TdsCertificateDownloadActivity.this, HomeActivity.class);
                    intent
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Reuses the contest heading layout and hides its view_all control.
            headerText = itemView.findViewById(R.id.category_name);
            ((TextView)itemView.findViewById(R.id.view_all)).setVisibility(View.GONE);
        }
    }
}
