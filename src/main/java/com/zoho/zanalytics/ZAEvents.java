/*
 * Groups analytics event identifiers into nested enums, one per app area, each constant carrying a
 * fixed long id. Every enum implements ZAEventProtocol, and getValue returns the stored id rather
 * than the constant's ordinal, so constants can be reordered or inserted without changing what is
 * reported. Each constructor takes a boxed Long that is unboxed into the final field, so a new
 * constant must pass a non-null literal.
 */
package com.zoho.zanalytics;

/**
 * Holds only nested types, with no state or methods of its own, so events are referred to as
 * ZAEvents.<area>.<constant>.
 */
public class ZAEvents
{
	/**
	 * Has a single constant; adding another needs a comma after Create_button, since the constant
	 * list ends with a semicolon.
	 */
	public enum Organization implements ZAEventProtocol {
		 Create_button(2113778631259L);

		/**
		 * Public and final, so callers may read eventId directly; it always equals what getValue
		 * returns.
		 */
		public final long eventId;

		/**
		 * Receives a boxed Long; assigning it to the long field unboxes it, which would throw
		 * NullPointerException for null.
		 */
		private Organization(Long eventId){
			this.eventId = eventId;
		}

		/**
		 * Returns the stored id, not ordinal(), so the reported value stays tied to the constant
		 * and not to its position.
		 */
		@Override
		public long getValue() {
			return eventId;
		}

	}
	/**
	 * Constant names such as create and delete recur in other enums with different ids; the
	 * enclosing enum type tells them apart.
	 */
	public enum contacts implements ZAEventProtocol {
		create(2098209265093L),
		edit(2098209265097L),
		contact_list_error(2098209265099L),
		delete(2101048039735L),
		/**
		 * Renaming a constant changes its Java name and name() but not the id that getValue
		 * reports.
		 */
		offlie_contact_sync(2101793175015L);

		public final long eventId;

		private contacts(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}


	/**
	 * login, Signup and Google_signup each pair a success and a failure constant; Java names are
	 * case-sensitive, so login.success and Signup.Success are spelled differently.
	 */
	public enum login implements ZAEventProtocol {
		success(2091103273759L),
		failure(2091103273771L);

		public final long eventId;

		private login(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum Google_signup implements ZAEventProtocol {
		Success(2101300560725L),
		Failure(2101300560727L);

		public final long eventId;

		private Google_signup(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum Signup implements ZAEventProtocol {
		Success(2101299516481L),
		Failure(2101299516489L);

		public final long eventId;

		private Signup(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum adjustment implements ZAEventProtocol {
		create(2094127088565L),
		delete(2094127088567L),
		update(2094127088569L),
		offline_adjustment_sync(2101787168373L),
		adjustment_list_load_error(2101787189085L),
		internal_error(2101787189089L),
		/**
		 * create_contact here has its own id, separate from contacts.create.
		 */
		create_contact(2101793780965L);

		public final long eventId;

		private adjustment(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum category implements ZAEventProtocol {
		create(2094127088557L),
		delete(2094127088559L),
	    category_list_load_error(2097254353646L),
		offline_category_sync(2101793188213L),
		creation_from_settings(2118490994795L);

		public final long eventId;

		private category(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	/**
	 * Items also has image_upload, image_delete and image_download, whose ids differ from upload,
	 * delete and download in item_details_images, so the two sets are reported as separate events.
	 */
	public enum Items implements ZAEventProtocol {
		create(2091801725949L),
		delete(2092483989769L),
		status_change(2092483989789L),
		filter_change(2092483989791L),
		item_list_load_error(2094894863444L),
		offline_item_syc(2101787108039L),
		update_stock(2101787324689L),
		clicked_out_of_stock_filter(2101787502421L),
		clicked_reorder_filter(2101787514965L),
		changed_item_to_category(2101787536599L),
		create_category(2101787547045L),
		added_openning_stock(2101788734535L),
		sales_graph_filter(2101794852859L),
		list_barcode_scaner(2101795100863L),
		create_barcode_scanner(2101795100869L),
		edit_item(2129815415469L),
		image_upload(2129816922593L),
		image_delete(2129816922595L),
		image_download(2129816922597L);

		public final long eventId;

		private Items(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum settings implements ZAEventProtocol {
		logout(2098728220301L),
		organization_details(2098728220303L),
		preference_out_of_stock(2101792781755L),
		preference_reorder_point(2101792812763L),
		preference_amount(2101792846681L),
		reset_app_data(2101792860263L),
		category_clicked(2101792860265L),
		feedback(2101792939171L),
		rate_app(2101792939177L),
		app_lock(2101793044919L),
		account_verification_info(2112839801063L),
		preference_negative_stock(2113778508577L),
		Storage_Migration_Banner_Shown(2118695752305L);

		public final long eventId;

		private settings(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}


	public enum dashboard implements ZAEventProtocol {
		out_of_stock_clicked(2101793265123L),
		reorder_clicked(2101793265127L),
		items_clicked(2101793276823L),
		/**
		 * dashboard.contacts is a constant of this enum with no link to the contacts enum above;
		 * its id is unrelated to those of contacts.
		 */
		contacts(2101793280123L),
		filter_this_week(2101793338161L),
		filter_last_week(2101793338167L),
		filter_month(2101793338169L),
		filter_last_3_month(2101793370521L),
		filter_last_6_month(2101793370525L),
		filter_year(2101793370527L),
		contact_view_all(2101793379539L),
		sales_view_all(2101793389607L);

		public final long eventId;

		private dashboard(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}


	public enum app_rating implements ZAEventProtocol {
		rate_good(2101359672905L),
		rate_bad(2101359672909L),
		rate_okay(2101359686933L),
		rate_dont_ask(2101359686937L),
		rate_not_now(2101359705431L),
		rate_us(2101359705435L),
		rate_good_send_feedback(2101359705437L),
		rate_bad_send_feedback(2101359705439L),
		rate_close(2101359772123L),
		in_app_rating_shown(2101359794073L),
		in_app_rating_error(2101359794077L),
		rate_okay_send_feedback(2101359809369L);

		public final long eventId;

		private app_rating(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}

	}


	public enum item_details_images implements ZAEventProtocol {
		upload(2092486229097L),
		delete(2092486229099L),
		download(2092486229121L);

		public final long eventId;

		private item_details_images(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum inventory_promotion implements ZAEventProtocol {
		download_btn_click(2130719712099L),
		open_btn_click(2130719721605L),
		settings_need_more_feature(2130719860767L),
		account_details_promotion_btn_click(2131010655057L),
		item_list_promotion_card_click(2131032533671L),
		item_list_promotion_close_btn_click(2131032533679L);

		public final long eventId;

		private inventory_promotion(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum fileMigration implements ZAEventProtocol {
		failure(2118695790837L),
		success(2118695813643L);

		public final long eventId;

		private fileMigration(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum file_util_failure implements ZAEventProtocol {
		compress_image(2118695813649L),
		crop_exceptions(2118695854807L),
		get_file_path(2118695877635L),
		copy_file(2118695885643L),
		exception_at_get_file_path_from_uri(2118695885645L),
		unable_to_create_file_version_above_10(2118695885647L),
		get_file_name(2118695885649L),
		remove_file(2118695919523L),
		exception_at_file_provider(2118695919525L);

		public final long eventId;

		private file_util_failure(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}

	public enum error_tracking implements ZAEventProtocol {
		image_loading_error(2128001695557L),
		server_error(2128001711041L),
		network_error(2129668028621L);

		public final long eventId;

		/**
		 * Lacks the private modifier, yet enum constructors are implicitly private, so it still
		 * cannot be called from outside.
		 */
		error_tracking(Long eventId){
			this.eventId = eventId;
		}

		@Override
		public long getValue() {
			return eventId;
		}
	}
}
