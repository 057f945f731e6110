/*
 * Lists the electricity providers of one region chosen on MainActivity and opens the chosen
 * provider's payment page in WebviewActivity, with Google Mobile Ads banner and interstitial ads
 * along the way. onCreate adds one to MainActivity.pos to pick one of 29 parallel triples of
 * label, sublabel and URL arrays. It hands the labels and sublabels to myAdapter and keeps the
 * URLs for the click handler. A click stores the URL in the static gotoUrl and then does one of
 * three things: it shows the interstitial and opens the page only when the ad is dismissed, it
 * opens the page at once, or it shows an offline dialog. The interstitial is held in a static
 * field and rate-limited, so the first ad can show on any click but later ones need adGapMillis
 * since the last one closed.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.Date;

public class SecondActivity extends AppCompatActivity {

    /**
     * Each ebp_urlN holds one payment page per provider, at the same index as the matching entries
     * of labelN and sublabelN. onCreate picks the Nth triple, and a click indexes urlstogo with
     * the list position, so the three arrays of a group must keep the same length and order.
     */
    public String[] ebp_url1 = {
            "https://payments.billdesk.com/MercOnline/SPDCLController",
            "https://www.apeasternpower.com/EPDCL_Home.portal?_nfpb=true&_pageLabel=EPDCL_Home_portal_page_1027",
            "https://www.billdesk.com/pgidsk/pgmerc/npdcl/NPDCLDetails.jsp"};

    public String[] ebp_url2 = {"https://www.apdcl.org/ASQuickPay/index.jsp"
    };

    public String[] ebp_url3 = {"https://www.northbiharbills.org/",
            "http://bills.sbpdcl.in/"};

    public String[] ebp_url4 = {"http://www.cspdcl.co.in/cseb/(S(wlfx3zos3rgo310ttuywo04j))/billPayment.aspx"
    };

    public String[] ebp_url5 = {
            "https://www.upaygoa.com/76_ELE/ELEBILL.aspx#",
            "https://goaelectricity.gov.in/payement_home_new.aspx"};

    public String[] ebp_url6 = {
            "https://connect.torrentpower.com/tplcp/index.php/crCustmast/quickpay",
            "https://www.dgvcl.in:7011/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&_windowLabel=portletInstance_55&_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55",
            "https://www.pgvcl.in:7015/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&_windowLabel=portletInstance_55&_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55",
            "https://www.ugvcl.in:7016/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&_windowLabel=portletInstance_55&_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55",
            "https://www.mgvcl.in:7013/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&_windowLabel=portletInstance_55&_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55"
    };

    public String[] ebp_url7 = {"http://epayment.dhbvn.org.in/",
            "http://epayment.uhbvn.org.in/"};

    public String[] ebp_url8 = {"http://www.hpseb.com/mybill/"
    };

    public String[] ebp_url9 = {"http://www.jkpdd.gov.in/singlebill.aspx"
    };

    public String[] ebp_url10 = {"http://billing.urjamitra.in/urjamitra/onlinepay/"
    };

    public String[] ebp_url11 = {"https://kesco.co.in/wss/Consumer_Data.htm"
    };

    public String[] ebp_url12 = {
            "http://bescom.org/en/pay-bill/",
            "https://www.mescom.org.in/SCP/MyAccount/QuickPayment.aspx",
            "https://www.hescom.co/SCP/MyAccount/QuickPayment.aspx",
            "https://www.gescomglb.org/SCP/MyAccount/QuickPayment.aspx",
            "https://www.cescmysore.in/SCP/MyAccount/QuickPayment.aspx"};

    public String[] ebp_url13 = {
            "http://pg.kseb.in/ui/qpay.php"};

    public String[] ebp_url14 = {
            "http://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind",
            "http://www.mpcz.co.in/portal/Bhopal_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_bpl",
            "http://www.mpez.co.in/portal/Jabalpur_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_jbl"};

    public String[] ebp_url15 = {
            "https://wss.mahadiscom.in/wss/wss?uiActionName=getViewPayBill",
            "http://cpnagpur.sndl.in/Pages/viewbill.aspx",
            "http://www.relianceenergy.in/relweb/jsp/online_payment.jsp",
            "https://www.tatapower-ddl.com/showcontent.aspx?this=98&f=CUSTOMER-ZONE&s=Bill-Payment&t=Pay-Bill-Online",
            "https://www.bestundertaking.net/QuickPayment.aspx"};

    public String[] ebp_url16 = {"https://www.mspdcl.com/webdynpro/resources/nerapdrp.gov.in/home~mnwlvb/MnViewBill#"
    };

    public String[] ebp_url17 = {
            "http://www.mepdcl.co.in/MePDCLOnlinePay/QuickPay.jsp"};

    public String[] ebp_url18 = {"https://powerbilling.mizoram.gov.in/"
    };

    public String[] ebp_url19 = {"http://www.dopn.gov.in/NagalandOnlinePay/NagalandQuickPay.jsp"
    };

    public String[] ebp_url20 = {
            "https://www.tatapower-ddl.com/showcontent.aspx?this=98&f=CUSTOMER-ZONE&s=Bill-Payment&t=Pay-Bill-Online",
            "http://www.bsesdelhi.com/bsesdelhi/caVerification4Pay.do",
            "http://www.bsesdelhi.com/bsesdelhi/caVerification4Pay.do"};

    /**
     * Entries may repeat: all four positions here lead to the same page, and the list still shows
     * four rows because label21 and sublabel21 have four entries.
     */
    public String[] ebp_url21 = {
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx",
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx",
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx",
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx"};

    public String[] ebp_url22 = {
            "https://www.odishaonline.gov.in/Site/Common_Quick_Pay.aspx",
            "https://billpayment.pspcl.in/"};


    public String[] ebp_url23 = {
            "https://www.billdesk.com/pgidsk/pgmerc/jvvnljp/JVVNLJPDetails.jsp",
            "https://pgi.billdesk.com/pgidsk/pgmerc/rvvnlaj/RVVNLAJDetails.jsp",
            "https://www.billdesk.com/pgidsk/pgmerc/jdvvnl/JDVVNLDetails.jsp"};

    public String[] ebp_url24 = {"http://www.sikkimpower.in/webdynpro/dispatcher/local/SikkimOnlinePayment/OnlinePaymentSikkim"
    };
    public String[] ebp_url25 = {
            "https://www.tnebnet.org/awp/login"};

    public String[] ebp_url26 = {"https://www.billdesk.com/APCPDCL/apcpdcl.htm"
    };

    public String[] ebp_url27 = {"https://www.uppclonline.com/dispatch/Portal/appmanager/uppcl/wss%3F_nfpb%3Dtrue%26_pageLabel%3Duppcl_billInfo_payBill_home%26pageID%3DPB_1010"
    };
    public String[] ebp_url28 = {
            "https://www.upcl.org/wss/QuickPayBill.htm"};

    public String[] ebp_url29 = {
            "https://www.cesc.co.in/ptrlineins/online_payment_options.php",
            "http://www.dvc.gov.in:8080/CBPP_CLIENT/",
            "http://www.wbsedcl.in/webdynpro/dispatcher/local/QUARTERLYONLINEPAYMENT/OnlineBillPay"};


    /**
     * Each sublabelN is the longer provider name for the row at the same index, passed to
     * myAdapter alongside labelN.
     */
    public String[] sublabel1 = {
            "Central Power Distribution Company of Andhra Pradesh Limited",
            "Eastern Power Distribution Company of Andhra Pradesh Limited",
            "Northern Power Distribution Company of Andhra Pradesh Limited"};

    public String[] sublabel2 = {"Assam Electricity Distribution Company Ltd."
    };

    public String[] sublabel3 = {"North Bihar Power Distribution Company Ltd",
            "South Bihar Power Distribution Company Ltd"};

    public String[] sublabel4 = {"Chhattisgarh State Power Distribution Company Limited"
    };
    public String[] sublabel5 = {"Goa Electricity Department", "Goa for Tiswadi/Panaji/Ponda & V..."};

    public String[] sublabel6 = {"Torrent Power", "Dakshin Gujarat Vij Company Ltd.",
            "Paschim Gujarat Vij Company Ltd.",
            "Uttar Gujarat Vij Company Ltd.",
            "Madhya Gujarat Vij Company Limited"};

    public String[] sublabel7 = {"Dakshin Haryana Bijli Vitaran Nigam Ltd.",
            "Uttar Haryana Bijli Vitaran Nigam Ltd."};

    public String[] sublabel8 = {"H.P. State Electricity Board Ltd."
    };

    public String[] sublabel9 = {"Jammu & Kashmir State Power Development Corporation Limited"
    };

    public String[] sublabel10 = {"Jharkhand State Electricity Board"
    };

    public String[] sublabel11 = {"Kanpur Electricity Supply Limited"
    };

    public String[] sublabel12 = {"Bangalore Electricity Supply Company Limited",
            "Mangalore Electricity Supply Company",
            "Hubli Electricity Supply Company",
            "Gulbarga Electricity Supply Company",
            "Chamundeshwari Electricity Supply Corporation Ltd."};

    public String[] sublabel13 = {"Kerala State Electricity Board"
    };

    public String[] sublabel14 = {"Madhya Pradesh Pashchim Kshetra Vidyut Vitaran Company Ltd.",
            "Madhya Pradesh Madhya Kshetra Vidyut Vitaran Company Ltd.",
            "Madhya Pradesh Poorv Kshetra Vidyut Vitaran Company Ltd."};

    public String[] sublabel15 = {"Maharashtra State Electricity Distribution Co. Ltd",
            "Spanco Nagpur Discom",
            "Reliance Energy",
            "Tata Power",
            "BEST"};

    public String[] sublabel16 = {"Electricity Department, Manipur"
    };

    public String[] sublabel17 = {"Meghalaya Energy Corporation Limited"
    };

    public String[] sublabel18 = {"PED, Mizoram"
    };

    public String[] sublabel19 = {"Electricity Department, Nagaland"
    };

    public String[] sublabel20 = {"North Delhi Power Limited", "BSES Yamuna Power Ltd",
            "BSES Rajdhani Power Limited"};

    public String[] sublabel21 = {"Southern Electricity Supply Company of Orissa Ltd.",
            "North Eastern Electricity Supply Company of Orissa Ltd.",
            "Western Electricity Supply Company of Orissa Ltd.",
            "Central Electricity Supply Utility of Orissa Ltd."};

    public String[] sublabel22 = {"Punjab State Power Corporation Ltd. (link for Patiala, Mohali, GurdasPur, Nangal, Patti,Jaitu, Gidderbaha)",
            "Punjab State Power Corporation Ltd."};

    public String[] sublabel23 = {"Jaipur Vidyut Vitran Nigam Limited",
            "Ajmer Vidyut Vitran Nigam Limited",
            "Jodhpur Vidyut Vitran Nigam Limited – JDVVNL"};

    public String[] sublabel24 = {"Energy and Power Department, Sikkim"
    };

    public String[] sublabel25 = {"Tamilnadu Generation and Distribution Corporation Ltd."
    };

    public String[] sublabel26 = {"Southern Power Distribution Company of Telangana"
    };

    public String[] sublabel27 = {"Uttar Pradesh Power Corporation Limited."
    };

    public String[] sublabel28 = {"Uttarakhand Power Corporation Ltd."
    };

    public String[] sublabel29 = {"CESC Limited",
            "Damodar Valley Corporation",
            "West Bengal State Electricity Distribution Company Limited"
    };

    //--------------------- label -------------------------------------------------


    public String[] label1 = {"Andhra Pradesh – APCPDCL",
            "Andhra Pradesh – APEPDCL", "Andhra Pradesh – APNPDCL"};

    public String[] label2 = {"Assam – APDCL"};

    public String[] label3 = {"Bihar – NBPDCL", "Bihar – SBPDCL"};

    public String[] label4 = {"Chattisgarh – CSEB"};

    public String[] label5 = {"Goa", "Goa - Other"};

    public String[] label6 = {"Gujarat – Torrent Power", "Gujarat – DGVCL",
            "Gujarat – PGVCL", "Gujarat – UGVCL", "Gujarat – MGVCL"};

    public String[] label7 = {"Haryana – DHBVN", "Haryana – UHBVN"};

    public String[] label8 = {"Himachal Pradesh – HPSEB"};

    public String[] label9 = {"Jammu and Kashmir"};

    public String[] label10 = {"Jharkhand – JSEB"};

    public String[] label11 = {"Kanpur - KESCO"};

    public String[] label12 = {"Karnataka – BESCOM",
            "Karnataka – MESCOM", "Karnataka – HESCOM",
            "Karnataka – GESCOM", "Karnataka – CESCOM"};

    public String[] label13 = {"Kerala – KSEB"};

    public String[] label14 = {"Madhya Pradesh – MPPKVVCL", "Madhya Pradesh – MPMKVVCL",
            "Madhya Pradesh – MPPKVVCL (Poorv)"};

    public String[] label15 = {"Maharashtra – MAHADISCOM", "Maharashtra – SPANCO Nagpur",
            "Maharashtra – RELIANCE (RINFRA) Mumbai", "Maharashtra – TATA Power Mumbai",
            "Maharashtra – BEST Mumbai"};

    public String[] label16 = {"Manipur"};

    public String[] label17 = {"Meghalaya"};

    public String[] label18 = {"Mizoram – PED"};

    public String[] label19 = {"Nagaland"};

    /**
     * The two "Delhi - BSES" rows share a label and are told apart only by their sublabels.
     */
    public String[] label20 = {"Delhi – TATA Power", "Delhi - BSES", "Delhi - BSES"};

    public String[] label21 = {"Orissa – SOUTHCO", "Orissa – NSESCO",
            "Orissa – WESCO", "Orissa – CESCO"};

    public String[] label22 = {"Punjab – PSPCL", "Punjab – PSPCL"};

    public String[] label23 = {"Rajasthan – JVVNL", "Rajasthan – AVVNL",
            "Rajasthan"};

    public String[] label24 = {"Sikkim"};

    public String[] label25 = {"Tamil Nadu – TANGEDCO"};

    public String[] label26 = {"Telangana – TSSPDCL"};

    public String[] label27 = {"Uttar Pradesh – UPPCL"};

    public String[] label28 = {"Uttarakhand – UPCL"};

    public String[] label29 = {"West Bengal – CESC",
            "West Bengal – DVC", "West Bengal – WBSEDCL"};

    /**
     * These 50-element arrays of nulls are replaced in onCreate by the arrays of the chosen group.
     * They stay as nulls only if postition falls outside 1 to 29.
     */
    public String[] labels = new String[50];
    public String[] sublabels = new String[50];
    public String[] urlstogo = new String[50];

    /**
     * Read from MainActivity's static field when this activity instance is constructed, before
     * onCreate, and used as the toolbar title.
     */
    public String labelName = MainActivity.passName;

    /**
     * Static, so the chosen URL outlives this instance. It is set on every click before
     * WebviewActivity is started, whether directly or after an interstitial closes.
     */
    public static String gotoUrl;



    private AdView adView;
    /**
     * Shared by every SecondActivity instance. It is set when a load succeeds and cleared when an
     * ad is dismissed or fails to show, so non-null means an ad is ready to show.
     */
    public static InterstitialAd mInterstitialAds;
    /**
     * lastShownTime is when the last interstitial closed, or the time copied from MainActivity.
     * currentTime is taken at each click to measure the gap.
     */
    Date lastShownTime, currentTime;
    FullScreenContentCallback fullScreenContentCallback;

    /**
     * Minimum gap in milliseconds between interstitials: 8 seconds.
     */
    long diff, adGapMillis = 8000;
    /**
     * adFlag is 1 while a click is waiting for an interstitial to close before opening the page.
     * adFlag2 is 1 until the first interstitial is shown and 2 afterwards, when the time gap
     * applies.
     */
    int adFlag = 0, adFlag2 = 1;


    /**
     * Converts MainActivity's index to the 1-based group number, so a pos of 0 gives 1 and selects
     * label1, sublabel1 and ebp_url1.
     */
    int postition = MainActivity.pos + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain list_view_id and adView_banner2, which are looked up below.
        setContentView(R.layout.content_second);
  //--------- toolbar
    if (getSupportActionBar() != null)
      getSupportActionBar().setTitle(labelName);

 //------------------------------------------------------- Interstitial Ads -------------------------------------------------------------

        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An interstitial object can be shown only once, so the reference is dropped and a
                // new ad is loaded at the end of this method.
                mInterstitialAds = null;
                // Starts the gap window: with adGapMillis at 8000, a click 5000 ms after this
                // opens the page directly, while a click 9000 ms after it shows the next ad.
                lastShownTime = Calendar.getInstance().getTime();
                // Only a click that chose to show an ad sets adFlag to 1. Resetting it before
                // starting the page keeps a later dismissal from opening a second WebviewActivity.
                if (adFlag == 1) {
                    adFlag = 0;
                    startActivity(new Intent(SecondActivity.this,WebviewActivity.class));
                }
                loadInterstitialAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Handled as an ad dismissed at once: the waiting page opens, the rate-limit
                // window starts now and a fresh ad is requested.
                onAdDismissedFullScreenContent();
            }
        };
        // Requested before the list is set up, so an ad may already be loaded by the first click.
        loadInterstitialAds();

        // Carries the ad state over from MainActivity. The value 2 means an ad was already shown
        // there, so the gap rule applies from that time. The value 3, or any other value, leaves
        // adFlag2 at 1, and the next click may show an ad at once.
        if(MainActivity.adFlagOpen == 2){
            adFlag2 = 2;
            lastShownTime = MainActivity.lastShownTime;
        }
        else if(MainActivity.adFlagOpen == 3) adFlag2 = 1;


        // Any postition outside 1 to 29 matches no branch and leaves the three arrays as their 50
        // nulls.
        if (postition == 1) {
            labels = label1;
            sublabels = sublabel1;
            urlstogo = ebp_url1;
        } else if (postition == 2) {
            labels = label2;
            sublabels = sublabel2;
            urlstogo = ebp_url2;
        } else if (postition == 3) {
            labels = label3;
            sublabels = sublabel3;
            urlstogo = ebp_url3;
        } else if (postition == 4) {
            labels = label4;
            sublabels = sublabel4;
            urlstogo = ebp_url4;
        } else if (postition == 5) {
            labels = label5;
            sublabels = sublabel5;
            urlstogo = ebp_url5;
        } else if (postition == 6) {
            labels = label6;
            sublabels = sublabel6;
            urlstogo = ebp_url6;
        } else if (postition == 7) {
            labels = label7;
            sublabels = sublabel7;
            urlstogo = ebp_url7;
        } else if (postition == 8) {
            labels = label8;
            sublabels = sublabel8;
            urlstogo = ebp_url8;
        } else if (postition == 9) {
            labels = label9;
            sublabels = sublabel9;
            urlstogo = ebp_url9;
        } else if (postition == 10) {
            labels = label10;
            sublabels = sublabel10;
            urlstogo = ebp_url10;
        } else if (postition == 11) {
            labels = label11;
            sublabels = sublabel11;
            urlstogo = ebp_url11;
        } else if (postition == 12) {
            labels = label12;
            sublabels = sublabel12;
            urlstogo = ebp_url12;
        } else if (postition == 13) {
            labels = label13;
            sublabels = sublabel13;
            urlstogo = ebp_url13;
        } else if (postition == 14) {
            labels = label14;
            sublabels = sublabel14;
            urlstogo = ebp_url14;
        } else if (postition == 15) {
            labels = label15;
            sublabels = sublabel15;
            urlstogo = ebp_url15;
        } else if (postition == 16) {
            labels = label16;
            sublabels = sublabel16;
            urlstogo = ebp_url16;
        } else if (postition == 17) {
            labels = label17;
            sublabels = sublabel17;
            urlstogo = ebp_url17;
        } else if (postition == 18) {
            labels = label18;
            sublabels = sublabel18;
            urlstogo = ebp_url18;
        } else if (postition == 19) {
            labels = label19;
            sublabels = sublabel19;
            urlstogo = ebp_url19;
        } else if (postition == 20) {
            labels = label20;
            sublabels = sublabel20;
            urlstogo = ebp_url20;
        } else if (postition == 21) {
            labels = label21;
            sublabels = sublabel21;
            urlstogo = ebp_url21;
        } else if (postition == 22) {
            labels = label22;
            sublabels = sublabel22;
            urlstogo = ebp_url22;
        } else if (postition == 23) {
            labels = label23;
            sublabels = sublabel23;
            urlstogo = ebp_url23;
        } else if (postition == 24) {
            labels = label24;
            sublabels = sublabel24;
            urlstogo = ebp_url24;
        } else if (postition == 25) {
            labels = label25;
            sublabels = sublabel25;
            urlstogo = ebp_url25;
        } else if (postition == 26) {
            labels = label26;
            sublabels = sublabel26;
            urlstogo = ebp_url26;
        } else if (postition == 27) {
            labels = label27;
            sublabels = sublabel27;
            urlstogo = ebp_url27;
        } else if (postition == 28) {
            labels = label28;
            sublabels = sublabel28;
            urlstogo = ebp_url28;
        } else if (postition == 29) {
            labels = label29;
            sublabels = sublabel29;
            urlstogo = ebp_url29;
        }


      // ---Now for the listview---

        ListView listView = findViewById(R.id.list_view_id);
        // Only labels and sublabels go to the adapter. urlstogo stays in this activity and is
        // indexed by the clicked position.
        myAdapter myAdapter = new myAdapter(this, labels, sublabels);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Set before any branch so that a page opened later, from the ad's dismissal
                // callback, also sees this click's URL.
                gotoUrl = urlstogo[position];
                //---------------------------Ad-----------------------------

                if (adFlag2 == 2){
                    // The gap is measured only once an ad has been shown, that is when adFlag2 is
                    // 2. While adFlag2 is 1, diff keeps its previous value, and the first branch
                    // does not read it.
                    currentTime = Calendar.getInstance().getTime();
                    diff = currentTime.getTime() - lastShownTime.getTime();
                }

                // Set before the branches. The two non-ad branches reset it to 0, so only a shown
                // ad leaves it at 1 for the dismissal callback.
                adFlag = 1;
                //-----------------------interstitial before opening the page------
                if (mInterstitialAds != null && adFlag2 == 1 && networkInfo()) {
                    // Switched to 2 before showing, so every later click is held to the
                    // adGapMillis gap.
                    adFlag2 = 2;
                    shivaInterstitialAds();
                }
                else if(mInterstitialAds != null && adFlag2 == 2 && diff >= adGapMillis && networkInfo()) {
                    shivaInterstitialAds();
                }
                else if(networkInfo()){
                    adFlag = 0;
                    startActivity(new Intent(SecondActivity.this,WebviewActivity.class));
                }
                else{
                    adFlag = 0;
                    netoffline();
                }
            }
        });

        // Must run before setAdListener, because this call is what assigns adView.
        ShivaBannerAds();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hides the empty banner and requests again at once. A failing ad keeps being
                // re-requested until a load succeeds.
                adView.setVisibility(View.GONE);
                ShivaBannerAds();
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh banner after the user returns from the banner's ad.
                ShivaBannerAds();
            }
        });
    }//oncreate

    public void loadInterstitialAds(){
        // Asynchronous: the result arrives in the callback, so mInterstitialAds may still be null
        // when a click arrives, and the click then takes the non-ad path.
        InterstitialAd.load(this, getString(R.string.interstitial_ads_unit_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored in a static field, so the loaded ad is shared with any other
                // SecondActivity instance. The callback attached here belongs to the instance that
                // loaded the ad, so shivaInterstitialAds attaches the showing instance's callback.
                mInterstitialAds = interstitialAd;
                mInterstitialAds.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Retries at once with no delay or limit, so repeated failures keep issuing new
                // load requests.
                loadInterstitialAds();
            }
        });
    }

    //--------------------- Banner Admob AD---------------------------------

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed only after super.onResume.
        // The null check covers a lifecycle call that comes before onCreate has assigned adView.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is torn down, and detaches this
        // instance's callback from the static interstitial, which outlives it.
        if (adView != null) {
            adView.destroy();
        }
        // The callback is cleared rather than the ad, so a loaded ad can still be shown by another
        // instance, which attaches its own callback in shivaInterstitialAds.
        if (mInterstitialAds != null) {
            mInterstitialAds.setFullScreenContentCallback(null);
        }
        super.onDestroy();
    }

    public void netoffline() {
        // Built on the activity context, because a dialog needs a window. The OK button has no
        // listener and only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(SecondActivity.this);
        builder.setMessage("No Internet Connection.\nPlease Connect to Internet.")
                .setNegativeButton("OK", null).show();
    }

    public boolean networkInfo() {
        // Any missing piece counts as offline: a null manager or a null active network gives
        // false. A network that is still connecting counts as online.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (connectivityManager!=null){
            networkInfo=connectivityManager.getActiveNetworkInfo();
        }
        else{
            networkInfo=null;
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Only calls the default behaviour, which finishes this activity and returns to
        // MainActivity.
        super.onBackPressed();

    }


    public void ShivaBannerAds(){
        // Looks the view up again on every call, so each retry or reload reuses the same banner
        // view from the layout.
        adView = findViewById(R.id.adView_banner2);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }

    public void shivaInterstitialAds() {
        // The click handler has already checked for a loaded ad, so the toast is shown only if
        // this method is called from elsewhere with no ad loaded. The page is then not opened, and
        // adFlag stays as the caller left it.
        if(mInterstitialAds != null){
            mInterstitialAds.setFullScreenContentCallback(fullScreenContentCallback);
            // Showing is asynchronous. Opening the page, the gap timestamp and the reload all
            // happen in fullScreenContentCallback when the ad closes or fails to show.
            mInterstitialAds.show(SecondActivity.this);
        }
        else{
            Toast toast=Toast.makeText(getApplicationContext(), "No Ad loaded", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
