/*
 * Models one entry of a carousel, deserialized by Gson from the JSON keys named in the
 * annotations. An entry can carry image versions from this package and video versions from the
 * loggedProfileVideo package side by side, and either field is null when its key is missing. The
 * nested comment-treatment and sharing-friction objects are separate Gson models filled in the
 * same pass.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.rentalor.free2021.model.instagram.loggedProfileVideo.VideoVersionsItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarouselMediaItem   {
	@SerializedName("image_versions2")
	private ImageVersions2 imageVersions2;

	@SerializedName("id")
	private String id;

	/**
	 * The field name keeps the JSON's underscore form, but Gson uses the annotation, so the name
	 * matters only to code here. Only a getter exists, so outside code can read this list but not
	 * replace it.
	 */
	@SerializedName("video_versions")
	private List<VideoVersionsItem> video_versions;

	@SerializedName("can_see_insights_as_brand")
	private boolean canSeeInsightsAsBrand;

	@SerializedName("commerciality_status")
	private String commercialityStatus;

	@SerializedName("comment_inform_treatment")
	private CommentInformTreatment commentInformTreatment;

	@SerializedName("media_type")
	private int mediaType;

	/**
	 * Both dimensions are ints, left at 0 when the JSON omits them; the same holds for mediaType.
	 */
	@SerializedName("original_width")
	private int originalWidth;

	@SerializedName("sharing_friction_info")
	private SharingFrictionInfo sharingFrictionInfo;

	@SerializedName("carousel_parent_id")
	private String carouselParentId;

	/**
	 * A long holds numeric ids beyond int range; id is a separate String key read independently.
	 */
	@SerializedName("pk")
	private long pk;

	@SerializedName("original_height")
	private int originalHeight;

	/**
	 * Like the other getters, this returns the live nested object, so changes made through it
	 * alter this item.
	 */
	public CommentInformTreatment getCommentInformTreatment() { return commentInformTreatment; }

	public SharingFrictionInfo getSharingFrictionInfo() {
		return sharingFrictionInfo;
	}

	public ImageVersions2 getImageVersions2(){
		return imageVersions2;
	}

	public String getId(){
		return id;
	}

	public int getOriginalHeight(){
		return originalHeight;
	}

	public boolean isCanSeeInsightsAsBrand(){
		return canSeeInsightsAsBrand;
	}

	public String getCommercialityStatus(){
		return commercialityStatus;
	}

	public int getMediaType(){
		return mediaType;
	}

	public int getOriginalWidth(){
		return originalWidth;
	}

	public String getCarouselParentId(){
		return carouselParentId;
	}

	public long getPk(){
		return pk;
	}

	public List<VideoVersionsItem> getVideo_versions() {
		return video_versions;
	}


	public void setCommentInformTreatment(CommentInformTreatment commentInformTreatment) {
		this.commentInformTreatment = commentInformTreatment;
	}

	public void setSharingFrictionInfo(SharingFrictionInfo sharingFrictionInfo) {
		this.sharingFrictionInfo = sharingFrictionInfo;
	}

	public void setCommercialityStatus(String commercialityStatus) {
		this.commercialityStatus = commercialityStatus;
	}

	public void setImageVersions2(ImageVersions2 imageVersions2) {
		this.imageVersions2 = imageVersions2;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOriginalHeight(int originalHeight) {
		this.originalHeight = originalHeight;
	}

	public void setCanSeeInsightsAsBrand(boolean canSeeInsightsAsBrand) {
		this.canSeeInsightsAsBrand = canSeeInsightsAsBrand;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setOriginalWidth(int originalWidth) {
		this.originalWidth = originalWidth;
	}

	public void setCarouselParentId(String carouselParentId) {
		this.carouselParentId = carouselParentId;
	}

	public void setPk(long pk) {
		this.pk = pk;
	}

}
