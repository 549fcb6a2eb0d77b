/*
 * Handles a failed certificate-list request. It clears loading so the adapter drops its single
 * shimmer row, adds one empty-state item, refreshes the list and passes the error to StaticHelper.
 * Message lookup and display run inside a try, so a failure there is only printed.
 */
package in.telnetec.fantasy.tdscertificate;

import com.android.volley.Response;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;


public final class CertificateErrorListener implements Response.ErrorListener{
    public final TdsCertificateDownloadActivity activity;

    public CertificateErrorListener(final TdsCertificateDownloadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading = false;
        activity.certificates.add(new TdsCertificateDownloadActivity.CertificateItem());
        activity.adapter.notifyDataSetChanged();
        StaticHelper.handleError(error, activity);
        try {
            String msg = StaticHelper.getErrorMessage(error);
            StaticHelper.showError(activity, activity, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
