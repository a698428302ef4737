/*
 * Returns fixed path segments that each end in "/" and file extensions that start with ".";
 * joining getJournal(), a name "a" and getImageType() gives "Journal/a.png".
 */
package com.miteza.kanonrelief.model;

public class CFG {



    public String getJournal() {return "Journal/"; }
    /**
     * Both extensions include the leading dot, so callers append them straight to a base name.
     */
    public String getImageType(){return ".png";}
    public String getVoiceType(){return ".wav";}
    public String getFormImages() {

        return "FormImages/";}

    public String getOwnership() {
        return "Ownership/";
    }

    public String getAdvertise() {
        return "Advertise/";
    }

    public String getUserRequest() {
        return "UserReqest/";
    }
    public String getVoiceUserRequest() {
        return "VoiceUserRequest/";
    }

    public String getCity() {
        return "City/";
    }

    public String getUsers() {
        return "Users/";
    }
}
