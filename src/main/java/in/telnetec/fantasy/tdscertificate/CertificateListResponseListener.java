/*
 * Turns the certificate-list response into rows of the activity's shared certificates list, then
 * refreshes the adapter; rows are appended to the list, never cleared from it.
 */
package in.telnetec.fantasy.tdscertificate;

import com.android.volley.Response;


import org.json.JSONArray;
import org.json.JSONObject;

public final class CertificateListResponseListener implements Response.Listener{
    public final TdsCertificateDownloadActivity activity;

    public CertificateListResponseListener(final TdsCertificateDownloadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object serviceResponse) {
        // The response must be a JSONArray; any other type makes this cast throw.
        JSONArray response = (JSONArray) serviceResponse;
        // Cleared before rows are added so that, on the notify below, getItemCount and
        // getItemViewType switch from the shimmer row to the real items.
        activity.loading = false;
        if (response.length() == 0) {
            activity.certificates.add(new TdsCertificateDownloadActivity.CertificateItem());
        }
        else {
            for (int i=0;i<response.length();i++) {
                try {
                    JSONObject obj = response.getJSONObject(i);
                    String month = "";
                    String url = "";
                    if (obj.has("month"))
                        month = obj.getString("month");
                    if (obj.has("url"))
                        url = obj.getString("url");
                    // The first entry gets a Latest Certificate header and the rest share one
                    // Previous Certificate header: entries A, B, C give five rows, Latest, A,
                    // Previous, B, C. A missing month or url stays empty. An entry that fails to
                    // parse is skipped, and if that is entry 0, no header rows are added at all.
                    if (i == 0) {
                        activity.certificates.add(new TdsCertificateDownloadActivity.CertificateItem("Latest Certificate"));
                        activity.certificates.add(new TdsCertificateDownloadActivity.CertificateItem(month, url));
                        if (response.length() > 1) {
                            activity.certificates.add(new TdsCertificateDownloadActivity.CertificateItem("Previous Certificate"));
                        }
                    }
                    else {
                        activity.certificates.add(new TdsCertificateDownloadActivity.CertificateItem(month, url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        activity.adapter.notifyDataSetChanged();
    }
}
