/*
 * Downloads a JSON list of app promotions on a background thread and picks one app to promote. It
 * keeps entries whose appCategory is "shivShakti" or "all" and whose package is not installed on
 * the device, then chooses one of them. The chosen entry's name, package, download URL, extra text
 * and decoded icon are written into static fields of MainActivity. loadPromotion drives the whole
 * flow and uses appInstalledOrNot as its installed-package check. The instance fields are written
 * on the worker thread, and nothing in this class signals when that work has finished.
 */
package com.blogspot.selmevio.electricitybillpayment.promotion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blogspot.selmevio.electricitybillpayment.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadPromotionAppDetailsExecutor {

    Context mContext;
    String passurl;
    /**
     * loadPromotion compares entries only against index 1 ("shivShakti") and index 3 ("all").
     */
    String[] thisAppCategory = {"godApp", "shivShakti", "mahaDevi", "all"};
    /**
     * As a field, the candidate list persists between calls, so a second loadPromotion on the same
     * instance adds to the earlier candidates unless a priority-1 entry clears them.
     */
    ArrayList<PromotionModal> promotionModalArrayList = new ArrayList<>();
    int connectionResponseCode = 0;
    /**
     * Stays null while no candidate has been chosen, which makes the icon download below be
     * skipped.
     */
    String iconUrl;
    Bitmap iconBitmap;

    public LoadPromotionAppDetailsExecutor(Context context, String passUrl){
        mContext = context;
        passurl = passUrl;
    }

    public void loadPromotion() {
        // A new single-thread executor is created on every call and shut down after its one task,
        // so its thread ends with the load.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(passurl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(20000);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // The code is read here but checked only after parsing; for codes 400 and above
                // getInputStream throws, so the "Connection failed." branch is reached only for
                // other non-200 codes.
                connectionResponseCode = urlConnection.getResponseCode();
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String inputString;
                // readLine drops line terminators, so '\n' is appended to rejoin lines; the JSON
                // parser ignores this whitespace.
                while ((inputString = bufferedReader.readLine()) != null) {
                    builder.append(inputString).append('\n');
                }
                String jsonString = builder.toString();
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("AppPromotions");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject object = jsonArray.getJSONObject(index);
                    // The unbraced ifs make the whole if/else chain the loop body. For example,
                    // with A ("all", priority 2), B ("shivShakti", priority 1) and C (priority 3),
                    // all uninstalled, the list becomes [B] and C is never examined; an installed
                    // package is skipped even at priority 1.
                    if (object.getString("appCategory").equals(thisAppCategory[1]) || object.getString("appCategory").equals(thisAppCategory[3]))
                        if (!appInstalledOrNot(object.getString("package")))
                            // A priority-1 app replaces every other candidate and ends the search
                            if (object.getInt("priority") == 1) {
                                PromotionModal promotionModal = new PromotionModal(object.getString("name"), object.getString("downloadUrl"), object.getString("package"), object.getString("iconUrl"), object.getString("appCategory"), object.getInt("priority"), object.getString("other"));
                                promotionModalArrayList.clear();
                                promotionModalArrayList.add(promotionModal);
                                break;
                            } else {
                                PromotionModal promotionModal = new PromotionModal(object.getString("name"), object.getString("downloadUrl"), object.getString("package"), object.getString("iconUrl"), object.getString("appCategory"), object.getInt("priority"), object.getString("other"));
                                promotionModalArrayList.add(promotionModal);
                            }
                }
                if (connectionResponseCode == HttpURLConnection.HTTP_OK) {
                    int size = promotionModalArrayList.size();
                    // With zero candidates, neither branch runs and MainActivity's fields keep
                    // their previous values.
                    if (size == 1) {
                        PromotionModal promotionModal = promotionModalArrayList.get(0);
                        MainActivity.appName = promotionModal.getAppName();
                        MainActivity.pkg = promotionModal.getPkg();
                        MainActivity.downloadUrl = promotionModal.getDownloadUrl();
                        iconUrl = promotionModal.getIconUrl();
                        MainActivity.other = promotionModal.getOther();
                    } else if (size > 1){
                        Random random = new Random();
                        // nextInt(size) returns 0 to size-1 with equal chance, so for 3 candidates
                        // any index 0, 1 or 2 may be chosen.
                        int randomInt = random.nextInt(size);
                        PromotionModal promotionModal = promotionModalArrayList.get(randomInt);
                        MainActivity.appName = promotionModal.getAppName();
                        MainActivity.pkg = promotionModal.getPkg();
                        MainActivity.downloadUrl = promotionModal.getDownloadUrl();
                        iconUrl = promotionModal.getIconUrl();
                        MainActivity.other = promotionModal.getOther();
                    }
                    if (iconUrl != null) {
                        URL iconDownloadUrl = new URL(iconUrl);
                        URLConnection iconConnection = iconDownloadUrl.openConnection();
                        InputStream is = iconConnection.getInputStream();
                        // decodeStream returns null when the bytes cannot be decoded, so the
                        // drawable built below may wrap a null bitmap.
                        iconBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // This static field is assigned from the worker thread, not the main
                        // thread.
                        MainActivity.iconDrawable = new BitmapDrawable(mContext.getResources(), iconBitmap);
                    }
                } else
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, "Connection failed.", Toast.LENGTH_SHORT).show());
                inputStream.close();
                bufferedReader.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        });
        // shutdown lets the queued task run to completion and then ends the thread; it does not
        // wait, so loadPromotion returns at once.
        executorService.shutdown();
    }

    /**
     * Returns true when PackageManager resolves the package; NameNotFoundException means it is not
     * installed, so the method returns false. The activity info requested by GET_ACTIVITIES is
     * discarded.
     */
    private boolean appInstalledOrNot(String pkg){
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
