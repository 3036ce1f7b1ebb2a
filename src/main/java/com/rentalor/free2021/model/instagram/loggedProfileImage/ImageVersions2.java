package com.rentalor.free2021.model.instagram.loggedProfileImage;

import g.f.d.v.c_2;

import java.util.List;

/**
 * Candidates is null rather than empty when the key is missing.
 */
public class ImageVersions2
{
    @c_2("candidates")
    private List<CandidatesItem> candidates;

    public List<CandidatesItem> getCandidates ()
    {
        return candidates;
    }

    public void setCandidates(List<CandidatesItem> candidates) {
        this.candidates = candidates;
    }
}
