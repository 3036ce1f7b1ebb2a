/*
 * Wraps the candidates array of image versions. Gson yields null if the key is absent and an empty
 * list for an empty array.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersions2
{
    @SerializedName("candidates")
    private List<CandidatesItem> candidates;

    public List<CandidatesItem> getCandidates ()
    {
        return candidates;
    }

    public void setCandidates(List<CandidatesItem> candidates) {
        this.candidates = candidates;
    }
}
