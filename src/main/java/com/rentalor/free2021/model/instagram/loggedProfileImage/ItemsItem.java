/*
 * Holds one media entry read from a JSON response. Each field is mapped to its snake_case key with
 * Gson's @SerializedName. When Gson deserializes this class, it builds the object with the
 * implicit no-argument constructor and fills the fields directly. Any key missing from the JSON
 * leaves its field at the Java default: false for booleans, 0 for numbers, and null for strings,
 * lists and nested objects. Nested objects such as the caption, user, image versions and sharing
 * friction info become their own model instances, and four of those types come from the
 * loggedProfileVideo package. Every getter and setter here only reads or assigns its field, with
 * no checks and no copying.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.rentalor.free2021.model.instagram.loggedProfileVideo.MediaCroppingInfo;
import com.rentalor.free2021.model.instagram.loggedProfileVideo.PreviewCommentsItem;
import com.rentalor.free2021.model.instagram.loggedProfileVideo.Usertags;
import com.rentalor.free2021.model.instagram.loggedProfileVideo.VideoVersionsItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsItem {

	/**
	 * This flag and the other primitive booleans below cannot tell an absent key from an explicit
	 * false, because both read back as false.
	 */
	@SerializedName("can_see_insights_as_brand")
	private boolean canSeeInsightsAsBrand;

	@SerializedName("can_view_more_preview_comments")
	private boolean canViewMorePreviewComments;

	@SerializedName("can_viewer_reshare")
	private boolean canViewerReshare;

	@SerializedName("can_viewer_save")
	private boolean canViewerSave;

	/**
	 * Null when the JSON has no caption key or sends null, so callers must check before reading
	 * from it.
	 */
	@SerializedName("caption")
	private Caption caption;

	@SerializedName("caption_is_edited")
	private boolean captionIsEdited;

	/**
	 * Null when carousel_media is absent, but an empty list when the JSON sends an empty array, so
	 * null and empty mean different things here.
	 */
	@SerializedName("carousel_media")
	private List<CarouselMediaItem> carouselMedia;

	/**
	 * Stored apart from carouselMedia, and nothing here keeps the two in step. For example, a
	 * count of 3 alongside a null list is a state this class accepts.
	 */
	@SerializedName("carousel_media_count")
	private int carouselMediaCount;

	@SerializedName("client_cache_key")
	private String clientCacheKey;

	@SerializedName("code")
	private String code;

	@SerializedName("comment_count")
	private int commentCount;

	@SerializedName("comment_inform_treatment")
	private CommentInformTreatment commentInformTreatment;

	@SerializedName("comment_likes_enabled")
	private boolean commentLikesEnabled;

	@SerializedName("comment_threading_enabled")
	private boolean commentThreadingEnabled;

	@SerializedName("comments_disabled")
	private boolean commentsDisabled;

	@SerializedName("commerciality_status")
	private String commercialityStatus;

	/**
	 * Kept as a raw int, and no code here interprets its values.
	 */
	@SerializedName("deleted_reason")
	private int deletedReason;

	/**
	 * Held as a long, so a number above 2147483647 still parses here. The same number under an int
	 * field such as takenAt would make Gson fail the whole read.
	 */
	@SerializedName("device_timestamp")
	private long deviceTimestamp;

	@SerializedName("facepile_top_likers")
	private List<FacepileTopLikersItem> facepileTopLikers;

	@SerializedName("featured_products_cta")
	private String featuredProductsCta;

	@SerializedName("filter_type")
	private int filterType;

	@SerializedName("has_audio")
	private boolean hasAudio;

	@SerializedName("has_liked")
	private boolean hasLiked;

	/**
	 * The JSON id arrives as a string and is kept apart from the numeric pk field, and no code
	 * here checks that the two agree.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("image_versions2")
	private ImageVersions2 imageVersions2;

	@SerializedName("inline_composer_display_condition")
	private String inlineComposerDisplayCondition;

	@SerializedName("integrity_review_decision")
	private String integrityReviewDecision;

	/**
	 * Numeric rather than boolean. A JSON 0 or 1 reads fine, but a JSON true or false under this
	 * key makes Gson's int reading fail.
	 */
	@SerializedName("is_dash_eligible")
	private int isDashEligible;

	@SerializedName("is_in_profile_grid")
	private boolean isInProfileGrid;

	@SerializedName("is_paid_partnership")
	private boolean isPaidPartnership;

	@SerializedName("is_unified_video")
	private boolean isUnifiedVideo;

	@SerializedName("is_visual_reply_commenter_notice_enabled")
	private boolean isVisualReplyCommenterNoticeEnabled;

	@SerializedName("like_and_view_counts_disabled")
	private boolean likeAndViewCountsDisabled;

	@SerializedName("like_count")
	private int likeCount;

	@SerializedName("media_cropping_info")
	private MediaCroppingInfo mediaCroppingInfo;

	@SerializedName("media_type")
	private int mediaType;

	/**
	 * Typed as Object, so Gson fills it with whatever its generic handling builds for the JSON
	 * value: nested maps, lists, strings, numbers as Double, booleans, or null.
	 */
	@SerializedName("music_metadata")
	private Object musicMetadata;

	@SerializedName("number_of_qualities")
	private int numberOfQualities;

	@SerializedName("organic_tracking_token")
	private String organicTrackingToken;

	@SerializedName("original_media_has_visual_reply_media")
	private boolean originalMediaHasVisualReplyMedia;

	@SerializedName("photo_of_you")
	private boolean photoOfYou;

	/**
	 * Read as a long, so identifiers beyond the int range fit. If the key is absent it stays 0.
	 */
	@SerializedName("pk")
	private long pk;

	@SerializedName("preview_comments")
	private List<PreviewCommentsItem> previewComments;

	@SerializedName("product_type")
	private String productType;

	@SerializedName("profile_grid_control_enabled")
	private boolean profileGridControlEnabled;

	@SerializedName("sharing_friction_info")
	private SharingFrictionInfo sharingFrictionInfo;

	/**
	 * An int, so a number outside the int range, or one with a fractional part, makes Gson fail to
	 * read the whole item.
	 */
	@SerializedName("taken_at")
	private int takenAt;

	@SerializedName("title")
	private String title;

	/**
	 * A plain list of strings. It is null when the key is absent and empty when the JSON sends an
	 * empty array.
	 */
	@SerializedName("top_likers")
	private List<String> topLikers;

	/**
	 * Resolves to the User class in this same package, not to a type from the video package.
	 */
	@SerializedName("user")
	private User user;

	@SerializedName("usertags")
	private Usertags usertags;

	@SerializedName("video_codec")
	private String videoCodec;

	@SerializedName("video_dash_manifest")
	private String videoDashManifest;

	/**
	 * A double, so both whole and fractional JSON numbers read in. It stays 0.0 when absent.
	 */
	@SerializedName("video_duration")
	private double videoDuration;

	/**
	 * Uses the element type shared with the video package. It is null for entries that carry no
	 * video_versions key.
	 */
	@SerializedName("video_versions")
	private List<VideoVersionsItem> videoVersions;

	public Caption getCaption(){
		return caption;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements through the
	 * result changes this item. It may be null.
	 */
	public List<CarouselMediaItem> getCarouselMedia(){
		return carouselMedia;
	}

	/**
	 * Returns the stored count as it came from the JSON, not the size of the carousel list.
	 */
	public int getCarouselMediaCount(){
		return carouselMediaCount;
	}

	public String getClientCacheKey(){
		return clientCacheKey;
	}

	public String getCode(){
		return code;
	}

	public int getCommentCount(){
		return commentCount;
	}

	public CommentInformTreatment getCommentInformTreatment(){
		return commentInformTreatment;
	}

	public String getCommercialityStatus(){
		return commercialityStatus;
	}

	public int getDeletedReason(){
		return deletedReason;
	}

	public long getDeviceTimestamp(){
		return deviceTimestamp;
	}

	public List<FacepileTopLikersItem> getFacepileTopLikers(){
		return facepileTopLikers;
	}

	public String getFeaturedProductsCta(){
		return featuredProductsCta;
	}

	public int getFilterType(){
		return filterType;
	}

	/**
	 * Returns the string id unchanged. It is null when the key was absent, even if pk is set.
	 */
	public String getId(){
		return id;
	}

	public ImageVersions2 getImageVersions2(){
		return imageVersions2;
	}

	public String getInlineComposerDisplayCondition(){
		return inlineComposerDisplayCondition;
	}

	public String getIntegrityReviewDecision(){
		return integrityReviewDecision;
	}

	public int getIsDashEligible(){
		return isDashEligible;
	}

	public int getLikeCount(){
		return likeCount;
	}

	public MediaCroppingInfo getMediaCroppingInfo(){
		return mediaCroppingInfo;
	}

	public int getMediaType(){
		return mediaType;
	}

	/**
	 * Callers must test the runtime type of the result before using it, since it can be a map,
	 * list, string, Double, Boolean or null.
	 */
	public Object getMusicMetadata(){
		return musicMetadata;
	}

	public int getNumberOfQualities(){
		return numberOfQualities;
	}

	public String getOrganicTrackingToken(){
		return organicTrackingToken;
	}

	/**
	 * Returns 0 both for a missing pk key and for a JSON pk of 0.
	 */
	public long getPk(){
		return pk;
	}

	/**
	 * Hands out the stored list reference, so edits through it show up in this item.
	 */
	public List<PreviewCommentsItem> getPreviewComments(){
		return previewComments;
	}

	public String getProductType(){
		return productType;
	}

	public SharingFrictionInfo getSharingFrictionInfo(){
		return sharingFrictionInfo;
	}

	/**
	 * Returns the int read from the JSON, or 0 when the key was absent.
	 */
	public int getTakenAt(){
		return takenAt;
	}

	public String getTitle(){
		return title;
	}

	/**
	 * Returns the same list instance that is held here, or null.
	 */
	public List<String> getTopLikers(){
		return topLikers;
	}

	public User getUser(){
		return user;
	}

	public Usertags getUsertags(){
		return usertags;
	}

	public String getVideoCodec(){
		return videoCodec;
	}

	public String getVideoDashManifest(){
		return videoDashManifest;
	}

	public double getVideoDuration(){
		return videoDuration;
	}

	/**
	 * Returns the stored list reference, or null when no video_versions key was present.
	 */
	public List<VideoVersionsItem> getVideoVersions(){
		return videoVersions;
	}

	/**
	 * Like every boolean getter in this class, this returns false both for an explicit false and
	 * for a missing key.
	 */
	public boolean isCanSeeInsightsAsBrand(){
		return canSeeInsightsAsBrand;
	}

	public boolean isCanViewMorePreviewComments(){
		return canViewMorePreviewComments;
	}

	public boolean isCanViewerReshare(){
		return canViewerReshare;
	}

	public boolean isCanViewerSave(){
		return canViewerSave;
	}

	public boolean isCaptionIsEdited(){
		return captionIsEdited;
	}

	public boolean isCommentLikesEnabled(){
		return commentLikesEnabled;
	}

	public boolean isCommentThreadingEnabled(){
		return commentThreadingEnabled;
	}

	public boolean isCommentsDisabled(){
		return commentsDisabled;
	}

	public boolean isHasAudio(){
		return hasAudio;
	}

	public boolean isHasLiked(){
		return hasLiked;
	}

	public boolean isIsInProfileGrid(){
		return isInProfileGrid;
	}

	public boolean isIsPaidPartnership(){
		return isPaidPartnership;
	}

	public boolean isIsUnifiedVideo(){
		return isUnifiedVideo;
	}

	public boolean isIsVisualReplyCommenterNoticeEnabled(){
		return isVisualReplyCommenterNoticeEnabled;
	}

	public boolean isLikeAndViewCountsDisabled(){
		return likeAndViewCountsDisabled;
	}

	public boolean isOriginalMediaHasVisualReplyMedia(){
		return originalMediaHasVisualReplyMedia;
	}

	public boolean isPhotoOfYou(){
		return photoOfYou;
	}

	public boolean isProfileGridControlEnabled(){
		return profileGridControlEnabled;
	}

	/**
	 * Setters only assign. Gson writes fields directly rather than calling setters, so logic added
	 * here would not run for deserialized objects.
	 */
	public void setCanSeeInsightsAsBrand(boolean canSeeInsightsAsBrand){
		this.canSeeInsightsAsBrand = canSeeInsightsAsBrand;
	}

	public void setCanViewMorePreviewComments(boolean canViewMorePreviewComments){
		this.canViewMorePreviewComments = canViewMorePreviewComments;
	}

	public void setCanViewerReshare(boolean canViewerReshare){
		this.canViewerReshare = canViewerReshare;
	}

	public void setCanViewerSave(boolean canViewerSave){
		this.canViewerSave = canViewerSave;
	}

	public void setCaption(Caption caption){
		this.caption = caption;
	}

	public void setCaptionIsEdited(boolean captionIsEdited){
		this.captionIsEdited = captionIsEdited;
	}

	/**
	 * Stores the caller's list by reference and leaves carouselMediaCount unchanged. Call
	 * setCarouselMediaCount as well when both values must match.
	 */
	public void setCarouselMedia(List<CarouselMediaItem> carouselMedia){
		this.carouselMedia = carouselMedia;
	}

	/**
	 * Sets only the count, and carouselMedia is not touched.
	 */
	public void setCarouselMediaCount(int carouselMediaCount){
		this.carouselMediaCount = carouselMediaCount;
	}

	public void setClientCacheKey(String clientCacheKey){
		this.clientCacheKey = clientCacheKey;
	}

	public void setCode(String code){
		this.code = code;
	}

	public void setCommentCount(int commentCount){
		this.commentCount = commentCount;
	}

	public void setCommentInformTreatment(CommentInformTreatment commentInformTreatment){
		this.commentInformTreatment = commentInformTreatment;
	}

	public void setCommentLikesEnabled(boolean commentLikesEnabled){
		this.commentLikesEnabled = commentLikesEnabled;
	}

	public void setCommentThreadingEnabled(boolean commentThreadingEnabled){
		this.commentThreadingEnabled = commentThreadingEnabled;
	}

	public void setCommentsDisabled(boolean commentsDisabled){
		this.commentsDisabled = commentsDisabled;
	}

	public void setCommercialityStatus(String commercialityStatus){
		this.commercialityStatus = commercialityStatus;
	}

	public void setDeletedReason(int deletedReason){
		this.deletedReason = deletedReason;
	}

	public void setDeviceTimestamp(long deviceTimestamp){
		this.deviceTimestamp = deviceTimestamp;
	}

	public void setFacepileTopLikers(List<FacepileTopLikersItem> facepileTopLikers){
		this.facepileTopLikers = facepileTopLikers;
	}

	public void setFeaturedProductsCta(String featuredProductsCta){
		this.featuredProductsCta = featuredProductsCta;
	}

	public void setFilterType(int filterType){
		this.filterType = filterType;
	}

	public void setHasAudio(boolean hasAudio){
		this.hasAudio = hasAudio;
	}

	public void setHasLiked(boolean hasLiked){
		this.hasLiked = hasLiked;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setImageVersions2(ImageVersions2 imageVersions2){
		this.imageVersions2 = imageVersions2;
	}

	public void setInlineComposerDisplayCondition(String inlineComposerDisplayCondition){
		this.inlineComposerDisplayCondition = inlineComposerDisplayCondition;
	}

	public void setIntegrityReviewDecision(String integrityReviewDecision){
		this.integrityReviewDecision = integrityReviewDecision;
	}

	public void setIsDashEligible(int isDashEligible){
		this.isDashEligible = isDashEligible;
	}

	public void setIsInProfileGrid(boolean isInProfileGrid){
		this.isInProfileGrid = isInProfileGrid;
	}

	public void setIsPaidPartnership(boolean isPaidPartnership){
		this.isPaidPartnership = isPaidPartnership;
	}

	public void setIsUnifiedVideo(boolean isUnifiedVideo){
		this.isUnifiedVideo = isUnifiedVideo;
	}

	public void setIsVisualReplyCommenterNoticeEnabled(boolean isVisualReplyCommenterNoticeEnabled){
		this.isVisualReplyCommenterNoticeEnabled = isVisualReplyCommenterNoticeEnabled;
	}

	public void setLikeAndViewCountsDisabled(boolean likeAndViewCountsDisabled){
		this.likeAndViewCountsDisabled = likeAndViewCountsDisabled;
	}

	public void setLikeCount(int likeCount){
		this.likeCount = likeCount;
	}

	public void setMediaCroppingInfo(MediaCroppingInfo mediaCroppingInfo){
		this.mediaCroppingInfo = mediaCroppingInfo;
	}

	public void setMediaType(int mediaType){
		this.mediaType = mediaType;
	}

	/**
	 * Accepts any object. When Gson serializes this item, it writes whatever was stored here under
	 * music_metadata.
	 */
	public void setMusicMetadata(Object musicMetadata){
		this.musicMetadata = musicMetadata;
	}

	public void setNumberOfQualities(int numberOfQualities){
		this.numberOfQualities = numberOfQualities;
	}

	public void setOrganicTrackingToken(String organicTrackingToken){
		this.organicTrackingToken = organicTrackingToken;
	}

	public void setOriginalMediaHasVisualReplyMedia(boolean originalMediaHasVisualReplyMedia){
		this.originalMediaHasVisualReplyMedia = originalMediaHasVisualReplyMedia;
	}

	public void setPhotoOfYou(boolean photoOfYou){
		this.photoOfYou = photoOfYou;
	}

	/**
	 * Replaces only the numeric key, and the string id is left as it was.
	 */
	public void setPk(long pk){
		this.pk = pk;
	}

	/**
	 * Keeps the given list by reference, so later changes the caller makes to that list are
	 * visible through this item.
	 */
	public void setPreviewComments(List<PreviewCommentsItem> previewComments){
		this.previewComments = previewComments;
	}

	public void setProductType(String productType){
		this.productType = productType;
	}

	public void setProfileGridControlEnabled(boolean profileGridControlEnabled){
		this.profileGridControlEnabled = profileGridControlEnabled;
	}

	public void setSharingFrictionInfo(SharingFrictionInfo sharingFrictionInfo){
		this.sharingFrictionInfo = sharingFrictionInfo;
	}

	/**
	 * Takes an int, so values outside the int range cannot be stored here.
	 */
	public void setTakenAt(int takenAt){
		this.takenAt = takenAt;
	}

	public void setTitle(String title){
		this.title = title;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setTopLikers(List<String> topLikers){
		this.topLikers = topLikers;
	}

	public void setUser(User user){
		this.user = user;
	}

	public void setUsertags(Usertags usertags){
		this.usertags = usertags;
	}

	public void setVideoCodec(String videoCodec){
		this.videoCodec = videoCodec;
	}

	public void setVideoDashManifest(String videoDashManifest){
		this.videoDashManifest = videoDashManifest;
	}

	public void setVideoDuration(double videoDuration){
		this.videoDuration = videoDuration;
	}

	/**
	 * Stores the list reference as given, and null is accepted.
	 */
	public void setVideoVersions(List<VideoVersionsItem> videoVersions){
		this.videoVersions = videoVersions;
	}

}
