package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.rentalor.free2021.model.instagram.loggedProfileVideo.VideoVersionsItem;

import g.f.d.v.c_2;

import java.util.List;

/**
 * One entry of a multi-item post; an entry may carry images, videos or both, so either list can be
 * absent.
 */
public class CarouselMediaItem   {
	@c_2("image_versions2")
	private ImageVersions2 imageVersions2;

	@c_2("id")
	private String id;

	/**
	 * Null, not empty, when the key is missing; test for null before reading, as image-only
	 * entries may have no video list.
	 */
	@c_2("video_versions")
	private List<VideoVersionsItem> video_versions;

	@c_2("can_see_insights_as_brand")
	private boolean canSeeInsightsAsBrand;

	@c_2("commerciality_status")
	private String commercialityStatus;

	@c_2("comment_inform_treatment")
	private CommentInformTreatment commentInformTreatment;

	/**
	 * Only the raw number is kept here; nothing in this class maps it to a kind of media.
	 */
	@c_2("media_type")
	private int mediaType;

	@c_2("original_width")
	private int originalWidth;

	@c_2("sharing_friction_info")
	private SharingFrictionInfo sharingFrictionInfo;

	/**
	 * Held as a String while pk is a long, so comparing this to a parent's pk needs a conversion
	 * first.
	 */
	@c_2("carousel_parent_id")
	private String carouselParentId;

	@c_2("pk")
	private long pk;

	@c_2("original_height")
	private int originalHeight;

	public CommentInformTreatment getCommentInformTreatment() { return commentInformTreatment; }

	public SharingFrictionInfo getSharingFrictionInfo() {
		return sharingFrictionInfo;
	}

	/**
	 * Returns null when the JSON has no "image_versions2" key.
	 */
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
