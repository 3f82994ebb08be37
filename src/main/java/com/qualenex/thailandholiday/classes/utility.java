/*
 * Styles calendar day cells in two forms: ordinary text views through setFest and home-screen
 * widget views through setFestWidget. It also stores and reads plain string values in the app's
 * default SharedPreferences. An instance must be built with a Context first, because the
 * constructor loads the bold typeface from assets and both styling methods look up colours through
 * that Context. Each styling call first colours the date and fest text by weekday, then switches
 * on a numeric day code that picks an icon drawable and, for the current day, a highlighted cell
 * background with white date text that replaces the weekday colour. The two styling methods share
 * this shape but do not map every code to the same drawable, and the static preference helpers
 * need no instance.
 */
package com.qualenex.thailandholiday.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.DataAdapter;

/**
 * Each instance holds its own Context and typeface, while month, year, clickdate, mInterstitialAd
 * and sharedPref are static and so shared by every instance in the process.
 */
public class utility {
    /**
     * Filled by setFont during construction and public, so callers may read or replace it; setFest
     * applies it in bold to every date view it styles.
     */
    public Typeface font_sarabun_B;
    public static int month;
    public static int year;
    public static String clickdate;
    DataAdapter dba;

    public static InterstitialAd mInterstitialAd;

    /**
     * Overwritten by every call to setLastSync and getLastsync with the default preferences of
     * whichever Context was passed last; each helper reassigns it before use, so it carries
     * nothing useful from one call to the next.
     */
    public static SharedPreferences sharedPref;

    /**
     * Needed for asset loading in setFont and for every colour lookup in the styling methods; the
     * constructor is the only place it is set.
     */
    private Context context;
    RelativeLayout GridViewItems;

    /**
     * context must be assigned before setFont runs, because setFont reads context.getAssets();
     * swapping the two lines would throw a NullPointerException during construction. The
     * DataAdapter is built from the same Context.
     */
    public utility(Context c) {
        context = c;
        setFont();
        dba = new DataAdapter(context);
    }

    /**
     * Typeface.createFromAsset throws a RuntimeException when the named file cannot be turned into
     * a font, so a missing or renamed THSarabun.ttf in assets makes the constructor fail rather
     * than leaving font_sarabun_B null.
     */
    public void setFont() {
        font_sarabun_B = Typeface.createFromAsset(context.getAssets(), "THSarabun.ttf");
    }

    public void InterstitialAds() {
    }

    public static void displayInterstitial() {
    }

    /**
     * Styles one in-app calendar cell: fest and date are the two text views inside cell, num is a
     * day code from the caller, isCurrent marks the highlighted day, and the two weekday flags
     * choose the base text colour. Any view state the chosen case does not touch keeps whatever it
     * held before, so a cell styled for an earlier day keeps its old background on non-current
     * cells.
     */
    public void setFest(TextView fest, TextView date, final int num, boolean isCurrent, boolean isSatday, boolean isSunday, View cell) {
        // Sunday is checked first, so if both weekday flags are true the sun colour wins and the
        // sat colour is never applied.
        if (isSunday) {
            fest.setTextColor(context.getResources().getColor(R.color.sun));
            date.setTextColor(context.getResources().getColor(R.color.sun));

        } else if (isSatday) {
            fest.setTextColor(context.getResources().getColor(R.color.sat));
            date.setTextColor(context.getResources().getColor(R.color.sat));
        } else {

            // Plain days get black explicitly rather than keeping the earlier colour, so a view
            // that previously showed a weekend or white current-day colour is reset here.
            fest.setTextColor(context.getResources().getColor(R.color.black));
            date.setTextColor(context.getResources().getColor(R.color.black));

        }

        // cell must be a RelativeLayout, or this cast throws ClassCastException. The
        // field is overwritten on every call, so it only ever refers to the cell being styled
        // right now.
        GridViewItems = (RelativeLayout) cell;
        // Every case ends in break and none returns, so whichever branch runs, control always
        // reaches the typeface line after the switch, and codes without a case fall to default.
        // The weekday colours set above come first, and branches that turn date white must run
        // after them for white to be the colour that remains.
        switch (num) {


            // Typical icon case. For num 41 with isCurrent true on a Saturday: date is first set
            // to sat, then replaced by white; fest keeps sat as its text colour, but its text is
            // cleared so only the drawable shows; and the whole cell gets the current background.
            case 41:

                if (isCurrent) {//shivratri
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.shivratri);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    // Clearing the text keeps any label the caller put in fest from being drawn
                    // over the icon background; the non-current branch clears it too.
                    fest.setText("");

                } else {
                    // Non-current days leave the cell background alone, so only the fest view
                    // changes and the date keeps its weekday colour.
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.shivratri);
                }

                break;

            // Same pattern as 41 with the holi drawable; on a plain weekday that is not current
            // the result is black date text, empty fest text and the icon.
            case 19:
                //holi
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.holi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");


                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.holi);
                }

                break;
            // Codes 21 and 22 follow the identical current/non-current split; only the drawable
            // passed to fest differs.
            case 21:
                if (isCurrent) {
                    //ramnavami
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.ramnavmi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");
                    fest.setBackgroundResource(R.drawable.ramnavmi);
                }

                break;
            case 22:
                if (isCurrent) {
                    //jagnath yatra
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.jagnath_yatra);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");
                    fest.setBackgroundResource(R.drawable.jagnath_yatra);
                }

                break;
            // Codes 81 and 80 are adjacent numbers but unrelated drawables; the pairing of code to
            // icon lives only in this switch, so adding a code means adding a case here and, for
            // widgets, another in setFestWidget.
            case 81:
                if (isCurrent) {
                    // guru nanak
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.gurunank);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.gurunank);
                }

                break;
            // Code 80 uses the kabir drawable; the current branch leaves fest's text colour at the
            // weekday value, which has no visible effect because the text is emptied right after.
            case 80:
                if (isCurrent) {
                    // kabir vani
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.kabir);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.kabir);
                }

                break;
            // For 74 on a non-current Sunday the date stays in the sun colour while fest shows
            // shitla_satam with no text.
            case 74:
                if (isCurrent) {
                    //shitla satam
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.shitla_satam);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.shitla_satam);
                }
                break;
            // Code 83 uses the laber drawable; R.drawable ids are resolved at build time, so
            // removing that resource breaks compilation here rather than failing at runtime.
            case 83:
                //labour day
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.laber);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.laber);
                }
                break;
            // Code 71 runs the same four steps when current: cell highlight, icon, white date,
            // empty fest text.
            case 71:
                //parshi
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.parshi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.parshi);
                }

                break;

            // Code 72 maps to ramjan_ead here; setFestWidget maps 72, 50 and 49 to that same
            // drawable, but this method has no case for 50 or 49, so those codes land in default.
            case 72:
                //ramzan ead
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.ramjan_ead);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.ramjan_ead);
                }

                break;
            // Code 67 shares its drawable with 68 only in setFestWidget; here 68 reaches default
            // and gets no icon.
            case 67:
                //jaya parvati
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.jaya_parvati);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.jaya_parvati);
                }

                break;
            // Code 57, gudi_padvo: on a non-current Saturday the date reads in the sat colour and
            // the cell keeps its previous background.
            case 57:
                //gudi padvo
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.gudi_padvo);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.gudi_padvo);
                }

                break;
            // Code 55 shows the gandhi drawable; codes are matched exactly, so neighbouring values
            // such as 54 or 56 fall to default in this method.
            case 55:
                //gandhi jyanti
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.gandhi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.gandhi);
                }

                break;
            // Code 52, paryushn: the date ends white on a current cell and in the weekday colour
            // otherwise, while fest always ends with empty text.
            case 52:
                //paryushn
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.paryushn);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.paryushn);
                }

                break;
            // Code 44 uses the mahavir drawable both here and in setFestWidget, so changing it in
            // one place alone would make the app and the widget disagree.
            case 44:
                //mahavir jyanti
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.mahavir);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.mahavir);
                }

                break;
            // Good-friday drawable for code 33; the current branch sets the cell background before
            // the icon, but the two calls touch different views, so their order does not matter.
            case 33:
                //good friday
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.good_friday);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.good_friday);
                }

                break;

            // Codes 32 and 31 use kadva_choth and vijyadasmi; each case carries its own copy of
            // the highlight steps, so a change to the highlight logic has to be repeated in every
            // case.
            case 32:
                if (isCurrent) {
                    //kadva choth
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.kadva_choth);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.kadva_choth);
                }

                break;
            case 31:
                if (isCurrent) {
                    //vijyadasmi
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.vijyadasmi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.vijyadasmi);
                }

                break;
            // Code 12 uses nation_day; in setFestWidget code 47 also uses it, but here 47 has no
            // case.
            case 12:
                if (isCurrent) {
                    //nation day
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.nation_day);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.nation_day);

                }

                break;
            // Code 11, makersankrati, is handled the same way in the app and the widget.
            case 11:

                if (isCurrent) {
                    // makersankrati
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.makersankrati);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.makersankrati);
                }

                break;
            // Code 10 shows padvo here, while setFestWidget shows christmas for 10 and padvo for
            // 6, so the two switches cannot be swapped for these codes.
            case 10:
                if (isCurrent) {
                    // padvo
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.padvo);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.padvo);
                }

                break;
            // For code 9 when current: cell becomes current, fest gets milad, date turns white and
            // fest text is emptied; fest's text colour is never set to white, so it keeps the
            // weekday colour.
            case 9:

                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    //milad
                    fest.setBackgroundResource(R.drawable.milad);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.milad);
                }

                break;
            // Code 25 yields the rakshabandhan icon; weekend flags only change text colour, so a
            // current weekend cell still gets the same current background.
            case 25:

                if (isCurrent) {
                    //raksha bandhan
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.rakshabandhan);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.rakshabandhan);
                }

                break;
            case 8:

                if (isCurrent) {
                    //labh pancham

                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.labh_pancham);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");
                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.labh_pancham);
                }

                break;
            case 27:

                if (isCurrent) {

                    GridViewItems.setBackgroundResource(R.drawable.current);
                    //ganesh chaturti
                    fest.setBackgroundResource(R.drawable.ganeshchaturti);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {

                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.ganeshchaturti);
                }

                break;
            case 28:

                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    //onam
                    fest.setBackgroundResource(R.drawable.onam);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");
                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.onam);
                }

                break;
            // For code 26, not current, on a weekday: fest text is cleared, the janmasthmi icon is
            // set, date stays black and the cell is untouched.
            case 26:

                if (isCurrent) {
                    // krishna janmasthmi

                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.janmasthmi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.janmasthmi);
                }

                break;
            // Code 17, vastnat_panchmi, has the same structure as 15 and 16 below.
            case 17:
                if (isCurrent) {
                    // vastnat Panchmi
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.vastnat_panchmi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.vastnat_panchmi);
                }

                break;
            // Code 15 uses new_year; nothing in this branch reads month or year, so the same code
            // yields the same icon in any year.
            case 15:
                if (isCurrent) { // new year
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.new_year);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.new_year);
                }


                break;
            case 16:
                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.lohdi);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setText("");

                } else {
                    fest.setText("");

                    fest.setBackgroundResource(R.drawable.lohdi);
                }

                break;
            // Code 2 ignores isCurrent: the cell is always red and both texts white, and fest
            // neither loses its text nor gets an icon, so any label the caller put in fest stays
            // visible in white.
            case 2:
                //amas
                GridViewItems.setBackgroundResource(R.drawable.red);
                date.setTextColor(context.getResources().getColor(R.color.white));
                fest.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // Code 7 is also unconditional, giving a red cell, the buddha icon and white texts;
            // its text is not cleared, so a label the caller set would draw over the icon.
            case 7:
                GridViewItems.setBackgroundResource(R.drawable.red);
                fest.setBackgroundResource(R.drawable.buddha);
                date.setTextColor(context.getResources().getColor(R.color.white));
                fest.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // Code 1 differs from the common icon pattern only by not clearing fest text; a
            // non-current cell keeps its background, and date keeps the weekday colour.
            case 1:
                if (isCurrent) {   // punam
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.buddha);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    fest.setBackgroundResource(R.drawable.buddha);
                }

                break;
            // Among the cases split on isCurrent, 3 and 4 are the only ones whose non-current
            // branch repaints the cell gray; 4 also adds the buddha icon, so a non-current Sunday
            // gets a gray cell, a sun-coloured date and that icon.
            case 4:
                if (isCurrent) {   // kali choudas
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    fest.setBackgroundResource(R.drawable.buddha);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    GridViewItems.setBackgroundResource(R.drawable.gray);
                    fest.setBackgroundResource(R.drawable.buddha);
                }

                break;
            // Code 3 sets no icon and touches only the cell background and the date colour,
            // leaving fest text and background as they were.
            case 3:
                if (isCurrent) {   // dhanterus
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    GridViewItems.setBackgroundResource(R.drawable.gray);
                }

                break;
            // Code 5 is gray whether or not it is current, and since isCurrent is never read, the
            // date is not turned white; a current code-5 day looks like any other code-5 day.
            case 5:

                GridViewItems.setBackgroundResource(R.drawable.gray);
                fest.setText("");
                fest.setBackgroundResource(R.drawable.j);

                break;

            // Code 6 only sets the christmas drawable on fest: no text clearing, no cell
            // background and no current-day highlight, so a current code-6 day is not marked.
            case 6:    // christmas
                fest.setBackgroundResource(R.drawable.christmas);

                break;
            // Unknown codes, including 0 or negatives, get no icon; only the current day gets the
            // highlighted background with both texts white, and every other day keeps the weekday
            // colours set above.
            default:

                if (isCurrent) {
                    GridViewItems.setBackgroundResource(R.drawable.current);
                    date.setTextColor(context.getResources().getColor(R.color.white));
                    fest.setTextColor(context.getResources().getColor(R.color.white));
                }

                break;
        }

        // Applied last on every path, so the date is always bold in the asset font; this method
        // never changes the fest view's typeface.
        date.setTypeface(font_sarabun_B, Typeface.BOLD);
    }

    /**
     * Widget counterpart of setFest: item, date and fest are view ids inside the layout held by
     * prt, not views, and every change is recorded as an action on prt. Nothing reaches the screen
     * until that RemoteViews is applied, and actions are replayed in the order added, so a later
     * action on the same view property overrides an earlier one.
     */
    public void setFestWidget(int item, int date, int fest, final int num, boolean isCurrent, boolean isSatday, boolean isSunday, RemoteViews prt) {
        // Same weekday rule as setFest: Sunday beats Saturday, otherwise black. These colour
        // actions are added first, so the white date action from a current-day branch is replayed
        // after them and wins.
        if (isSunday) {
            prt.setTextColor(fest, context.getResources().getColor(R.color.sun));
            prt.setTextColor(date, context.getResources().getColor(R.color.sun));

        } else if (isSatday) {
            prt.setTextColor(fest, context.getResources().getColor(R.color.sat));
            prt.setTextColor(date, context.getResources().getColor(R.color.sat));
        } else {

            prt.setTextColor(fest, context.getResources().getColor(R.color.black));
            prt.setTextColor(date, context.getResources().getColor(R.color.black));

        }


        // This switch has five codes that setFest lacks (56, 50, 49, 47, 68). For 1 through 7
        // every case here follows the regular icon pattern with its own drawable, rather than the
        // red, gray or unconditional handling in setFest. No typeface is set on the widget date.
        switch (num) {


            // setInt with the method name setBackgroundResource makes RemoteViews call that View
            // method with the drawable id when the actions are applied, which is how a background
            // is set on a remote view. The current highlight here is cur_grid_widget_size, not the
            // current drawable that setFest uses.
            case 41:

                if (isCurrent) {//shivratri
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.shivratri);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    // Not current: only fest changes and no action targets item, so the item
                    // background stays whatever the layout or an earlier action on prt gave it.
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.shivratri);
                }

                break;

            // Holi for 19, as in setFest. A current Sunday yields sun-coloured fest text, a white
            // date, empty fest text, holi on fest and the highlight on item.
            case 19:
                //holi
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.holi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");


                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.holi);
                }

                break;
            // Codes 21 and 22 mirror setFest but put the widget highlight drawable on item.
            case 21:
                if (isCurrent) {
                    //ramnavami
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramnavmi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");
                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramnavmi);
                }

                break;
            case 22:
                if (isCurrent) {
                    //jagnath yatra
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.jagnath_yatra);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");
                    prt.setInt(fest, "setBackgroundResource", R.drawable.jagnath_yatra);
                }

                break;
            case 81:
                if (isCurrent) {
                    // guru nanak
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.gurunank);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.gurunank);
                }

                break;
            case 80:
                if (isCurrent) {
                    // kabir vani
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.kabir);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.kabir);
                }

                break;
            // Code 74 in the widget: when isCurrent is false, only two actions are added for fest,
            // on top of the two weekday colour actions.
            case 74:
                if (isCurrent) {
                    //shitla satam
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.shitla_satam);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.shitla_satam);
                }
                break;
            // Code 83 uses the laber drawable, giving the same icon as setFest does for this code.
            case 83:
                //labour day
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.laber);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.laber);
                }
                break;
            case 71:
                //parshi
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.parshi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.parshi);
                }

                break;

            case 72:
                //ramzan ead
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramjan_ead);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));

                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramjan_ead);
                }

                break;
            case 67:
                //jaya parvati
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.jaya_parvati);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.jaya_parvati);
                }

                break;
            case 57:
                //gudi padvo
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.gudi_padvo);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.gudi_padvo);
                }

                break;
            // Code 56 exists only here and reuses the buddha drawable, which setFest shows for
            // codes 1, 4 and 7.
            case 56:
                //budhh pornima
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.buddha);

                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");
                    prt.setInt(fest, "setBackgroundResource", R.drawable.buddha);
                }

                break;
            case 55:
                //gandhi jyanti
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.gandhi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.gandhi);
                }

                break;
            case 52:
                //paryushn
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.paryushn);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.paryushn);
                }

                break;
            // Codes 50, 49 and 72 all end in the ramjan_ead drawable; removing one of these cases
            // would send that code to default, which shows no icon.
            case 50:
                //ramzan ead
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramjan_ead);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramjan_ead);

                }

                break;
            case 49:
                //ramzan ead
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramjan_ead);

                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.ramjan_ead);

                }

                break;
            // Codes 47 and 12 both show nation_day in the widget.
            case 47:
                //nation day
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.nation_day);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.nation_day);

                }

                break;
            // Codes 68 and 67 both show jaya_parvati in the widget.
            case 68:
                //jaya parvati
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.jaya_parvati);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));

                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.jaya_parvati);
                }

                break;
            case 44:
                //mahavir jyanti
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.mahavir);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.mahavir);
                }

                break;
            case 33:
                //good friday
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.good_friday);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.good_friday);
                }

                break;

            case 32:
                if (isCurrent) {
                    //kadva choth

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.kadva_choth);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.kadva_choth);
                }

                break;
            case 31:
                if (isCurrent) {
                    //vijyadasmi

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.vijyadasmi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.vijyadasmi);
                }

                break;
            case 12:
                if (isCurrent) {
                    //nation day

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.nation_day);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));

                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.nation_day);

                }

                break;
            case 11:

                if (isCurrent) {
                    // makersankrati

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.makersankrati);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.makersankrati);
                }

                break;
            // For code 10 when current: item gets cur_grid_widget_size, fest gets the christmas
            // icon and empty text, and date turns white.
            case 10:
                if (isCurrent) {
                    // christmas

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.christmas);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.christmas);
                }

                break;
            case 9:

                if (isCurrent) {

                    //milad

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.milad);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.milad);
                }

                break;
            case 25:

                if (isCurrent) {
                    //raksha bandhan

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.rakshabandhan);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.rakshabandhan);
                }

                break;
            // Code 8 shows labh_pancham in both methods.
            case 8:

                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.labh_pancham);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.labh_pancham);
                }

                break;
            case 27:

                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    //ganesh chaturti
                    prt.setInt(fest, "setBackgroundResource", R.drawable.ganeshchaturti);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {

                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.ganeshchaturti);
                }

                break;
            // Code 28, onam: the item highlight action comes before the icon action, but they
            // target different view ids, so the order is irrelevant.
            case 28:

                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    //onam
                    prt.setInt(fest, "setBackgroundResource", R.drawable.onam);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.onam);
                }

                break;
            case 26:

                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    //krishana janmasthmi
                    prt.setInt(fest, "setBackgroundResource", R.drawable.janmasthmi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.janmasthmi);
                }

                break;
            case 17:
                if (isCurrent) {
                    // vastnat Panchmi
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.vastnat_panchmi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.vastnat_panchmi);
                }

                break;
            // Code 15 with isCurrent false on a Sunday adds four actions in total: two sun
            // colours, empty fest text and the new_year background.
            case 15:
                if (isCurrent) { // new year

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.new_year);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.new_year);
                }


                break;
            // Code 16, lohdi, matches setFest apart from the widget highlight drawable.
            case 16:
                if (isCurrent) {

                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.lohdi);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");

                } else {
                    prt.setTextViewText(fest, "");

                    prt.setInt(fest, "setBackgroundResource", R.drawable.lohdi);
                }

                break;
            // Code 2 in the widget has its own amas drawable and a current/non-current split,
            // unlike the unconditional red cell in setFest. The icon action is added before the
            // text-clearing action, but they affect separate properties, so the order makes no
            // difference.
            case 2:
                //amas
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.amas);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.amas);
                    prt.setTextViewText(fest, "");
                }
                break;
            // Code 7 shows bhaibij here, not the buddha icon and red cell that setFest uses.
            case 7:
                //bhai bij
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.bhaibij);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.bhaibij);
                    prt.setTextViewText(fest, "");
                }
                break;
            // From here through 6, each code has its own drawable (punam, kali_choudas, dhanteras,
            // diwali, padvo), and this method never sets a gray or red background.
            case 1:
                if (isCurrent) {   // punam
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.punam);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.punam);
                    prt.setTextViewText(fest, "");
                }

                break;
            // Code 4's widget branch never sets item to gray; only the current case writes to
            // item.
            case 4:
                if (isCurrent) {   // kali choudas
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.kali_choudas);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.kali_choudas);
                    prt.setTextViewText(fest, "");
                }

                break;
            case 3:
                if (isCurrent) {   // dhanterus
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.dhanteras);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.dhanteras);
                    prt.setTextViewText(fest, "");
                }

                break;
            // Code 5 has a diwali drawable only in the widget; setFest shows a drawable named j
            // for 5 and paints the cell gray.
            case 5:
                //diwali
                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.diwali);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.diwali);
                    prt.setTextViewText(fest, "");
                }

                break;

            // Code 6 shows padvo here, while in setFest the same code shows christmas with no
            // highlight.
            case 6:    // padvo

                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setInt(fest, "setBackgroundResource", R.drawable.padvo);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextViewText(fest, "");
                } else {
                    prt.setInt(fest, "setBackgroundResource", R.drawable.padvo);
                    prt.setTextViewText(fest, "");
                }
                break;
            // Default mirrors setFest: unknown codes get no icon, and only the current day gets
            // the item highlight with white date and fest text.
            default:

                if (isCurrent) {
                    prt.setInt(item, "setBackgroundResource", R.drawable.cur_grid_widget_size);
                    prt.setTextColor(date, context.getResources().getColor(R.color.white));
                    prt.setTextColor(fest, context.getResources().getColor(R.color.white));
                }

                break;
        }


    }

    /**
     * Stores Value under keyname in the default SharedPreferences of con. For example,
     * setLastSync("k", "v", ctx) followed by getLastsync("k", ctx) returns "v".
     */
    public static void setLastSync(String keyname, String Value, Context con) {
        // Assigns the shared static field on each call, so it reflects the Context passed most
        // recently to either helper.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(keyname, Value);
        // commit performs the write before returning and reports success as a boolean, which is
        // not used here, so the caller waits for the write.
        editor.commit();

    }

    /**
     * Reads the string under keyname from the default preferences of con. A key never written
     * returns the literal "Not sync", so callers cannot tell a missing key from one saved as "Not
     * sync". A key holding a non-String value makes getString throw ClassCastException.
     */
    public static String getLastsync(String keyname, Context con) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        return sharedPref.getString(keyname, "Not sync");
    }

}
