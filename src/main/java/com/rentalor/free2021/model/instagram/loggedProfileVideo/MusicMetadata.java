/*
 * Gson model for music_metadata: one string id plus three values kept as untyped Object, whose
 * runtime type follows the JSON.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

public class MusicMetadata{

	/**
	 * An object-valued key arrives as a map and a string as String, so a caller must check with
	 * instanceof before casting.
	 */
	@SerializedName("audio_type")
	private Object audioType;

	/**
	 * Stays null when the key is absent or null in the JSON.
	 */
	@SerializedName("music_canonical_id")
	private String musicCanonicalId;

	@SerializedName("music_info")
	private Object musicInfo;

	@SerializedName("original_sound_info")
	private Object originalSoundInfo;

	public Object getAudioType(){
		return audioType;
	}

	public String getMusicCanonicalId(){
		return musicCanonicalId;
	}

	public Object getMusicInfo(){
		return musicInfo;
	}

	public Object getOriginalSoundInfo(){
		return originalSoundInfo;
	}

	public void setAudioType(Object audioType){
		this.audioType = audioType;
	}

	public void setMusicCanonicalId(String musicCanonicalId){
		this.musicCanonicalId = musicCanonicalId;
	}

	public void setMusicInfo(Object musicInfo){
		this.musicInfo = musicInfo;
	}

	public void setOriginalSoundInfo(Object originalSoundInfo){
		this.originalSoundInfo = originalSoundInfo;
	}
}
