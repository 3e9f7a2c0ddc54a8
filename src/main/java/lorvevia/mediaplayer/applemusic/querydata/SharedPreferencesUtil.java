/*
 * Stores player settings and a favorites list in one private SharedPreferences file. The
 * constructor fills the static mSP and mEditor, so an instance must be built with a Context before
 * any static getter or setter runs, or they throw NullPointerException. Each setting is a string
 * with a default returned until first saved, and each setter commits at once. Favorites are kept
 * as one Gson JSON string.
 */
package lorvevia.mediaplayer.applemusic.querydata;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPreferencesUtil {
    private static final String SPNAME = "iMusicSharesPrefrencesUtil";
    private static final String SPPreOrCustom = "SPPreOrCustom";
    Context mcontext;
    /**
     * These constants are the keys in the stored file; renaming one makes values saved under the
     * old key unreachable.
     */
    private static final String numberProgressBassBooster = "numnberProgressBassBooster";
    private static final String numberProgressVirtualize = "numnberProgressVirtualize";
    private static final String positionPresetEqualizer = "positionPresetEqualizer";
    private static final String turnON_OFEQUALIZER = "turnON_OFEQUALIZER";




    public static SharedPreferences mSP;
    public static SharedPreferences.Editor mEditor;
    private static String mListFavorites = "mListFavorites";
    private static String On_Off_Notification ="On_Off_Notification";

    /**
     * Each construction replaces the static preference and editor fields, but all point at the
     * same named file, so saved values survive.
     */
    public SharedPreferencesUtil(Context mContext) {

        mcontext = mContext;
        mSP = mcontext.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }



    /**
     * The whole list is serialized and overwrites the previous value, so saving a shorter list
     * removes the missing favorites; commit writes synchronously on the calling thread.
     */
    public static void setListFavorites(ArrayList<SongsIMusicStruct> mList) {
        Gson gson = new Gson();
        mEditor.putString(mListFavorites, gson.toJson(mList));
        mEditor.commit();
    }

    /**
     * Returns favorites deserialized from JSON. The default " " is blank, and Gson returns null
     * for it, so callers get null rather than an empty list when nothing has been saved.
     */
    public static ArrayList<SongsIMusicStruct> getListFavorites() {
        Gson gson = new Gson();
        String strJson = mSP.getString(mListFavorites, " ");
        Type type = new TypeToken<ArrayList<SongsIMusicStruct>>() {
        }.getType();
        return gson.fromJson(strJson, type);
    }

    public static  String getOn_Off_Notification(){
        // Returns "0" until a value has been saved under this key.
        return mSP.getString(On_Off_Notification, "0");
    }
    public static  void setOn_Off_Notification(String pass){
        mEditor.putString(On_Off_Notification, pass);
        mEditor.commit();
    }

    public static  String getOn_SPPreOrCustom(){
        return mSP.getString(SPPreOrCustom, "0");
    }
    public static  void setOn_SPPreOrCustom(String pass){
        mEditor.putString(SPPreOrCustom, pass);
        mEditor.commit();
    }


    public static  String getturnON_OFEQUALIZER(){
        return mSP.getString(turnON_OFEQUALIZER, "0");
    }

    public static  void setturnON_OFEQUALIZER(String pass){
        mEditor.putString(turnON_OFEQUALIZER, pass);
        mEditor.commit();
    }


    public static  String getpositionPresetEqualizer(){
        // The preset position defaults to "3" rather than "0" like the other settings.
        return mSP.getString(positionPresetEqualizer, "3");
    }
    public static  void setpositionPresetEqualizer(String pass){
        mEditor.putString(positionPresetEqualizer, pass);
        mEditor.commit();
    }




    public static  String getnumberProgressBassBooster(){
        return mSP.getString(numberProgressBassBooster, "0");
    }
    public static  void setnumberProgressBassBooster(String pass){
        mEditor.putString(numberProgressBassBooster, pass);
        mEditor.commit();
    }


    public static  String getnumberProgressVirtualize(){
        return mSP.getString(numberProgressVirtualize, "0");
    }
    public static  void setnumberProgressVirtualize(String pass){
        mEditor.putString(numberProgressVirtualize, pass);
        mEditor.commit();
    }




}
