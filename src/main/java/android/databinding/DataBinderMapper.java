/*
 * Turns a layout tag or a layout id into the binding object for an inflated view. A caller first
 * passes the root view's tag string to getLayoutId, which maps a tag of the form "layout/<name>_0"
 * to an R.layout id, or to 0 when nothing matches. That id then goes to one of the two
 * getDataBinder overloads, which build the binding from one root view or from an array of roots
 * and return null for an id they do not list. The switches share no state, so they stay consistent
 * only if a layout is added to, renamed in or removed from all of them together.
 * convertBrIdToString names the single variable id this mapper knows.
 */
package android.databinding;

import android.view.View;

import world.revl.revl.R;
import world.revl.revl.databinding.AccountPickerFragmentBinding;
import world.revl.revl.databinding.AccountSwitcherFragmentBinding;
import world.revl.revl.databinding.ActionNotificationDialogBinding;
import world.revl.revl.databinding.AddToPlaylistCellBinding;
import world.revl.revl.databinding.AddToPlaylistFragmentBinding;
import world.revl.revl.databinding.AgeGateActivityBinding;
import world.revl.revl.databinding.AlertsEventsTutorialOverlayDialogBinding;
import world.revl.revl.databinding.AlertsPeopleTutorialOverlayDialogBinding;
import world.revl.revl.databinding.BadgeTabViewBinding;
import world.revl.revl.databinding.BuyTicketsFragmentBinding;
import world.revl.revl.databinding.BuyTicketsTutorialOverlayDialogBinding;
import world.revl.revl.databinding.CalendarCellBinding;
import world.revl.revl.databinding.CalendarDayHeaderViewBinding;
import world.revl.revl.databinding.CalendarEventVenueTimeCellBinding;
import world.revl.revl.databinding.CalendarEventsPageViewBinding;
import world.revl.revl.databinding.CalendarFragmentBinding;
import world.revl.revl.databinding.CalendarInviteTutorialOverlayDialogBinding;
import world.revl.revl.databinding.CalendarListSubFragmentBinding;
import world.revl.revl.databinding.CalendarSubFragmentBinding;
import world.revl.revl.databinding.CategoriesCellBinding;
import world.revl.revl.databinding.CategoriesFragmentBinding;
import world.revl.revl.databinding.CategoryCellBinding;
import world.revl.revl.databinding.CategoryFragmentBinding;
import world.revl.revl.databinding.ChooseArtistsFragmentBinding;
import world.revl.revl.databinding.ChooseArtistsHeaderViewBinding;
import world.revl.revl.databinding.ChoosePlaylistSourcesActivityBinding;
import world.revl.revl.databinding.ChoosePlaylistSourcesFragmentBinding;
import world.revl.revl.databinding.ChoosePlaylistSourcesHeaderViewBinding;
import world.revl.revl.databinding.CommentCellBinding;
import world.revl.revl.databinding.CommentsSectionFooterCellBinding;
import world.revl.revl.databinding.CreatePlaylistDialogBinding;
import world.revl.revl.databinding.CriticReviewCellBinding;
import world.revl.revl.databinding.CriticsReviewsSectionFooterCellBinding;
import world.revl.revl.databinding.DateOfBirthPickerViewBinding;
import world.revl.revl.databinding.DatePickerDialogBinding;
import world.revl.revl.databinding.DatePickerViewBinding;
import world.revl.revl.databinding.DeveloperConfigActivityBinding;
import world.revl.revl.databinding.EditImageActivityBinding;
import world.revl.revl.databinding.EditProfileActivityBinding;
import world.revl.revl.databinding.EmptyCalendarCellBinding;
import world.revl.revl.databinding.EmptyEventAlertsCellBinding;
import world.revl.revl.databinding.EmptyEventInviteFriendsCellBinding;
import world.revl.revl.databinding.EmptyPeopleAlertsCellBinding;
import world.revl.revl.databinding.EmptyPlaylistDetailsCellBinding;
import world.revl.revl.databinding.EmptyPlaylistInviteFriendsCellBinding;
import world.revl.revl.databinding.EmptyPlaylistsCellBinding;
import world.revl.revl.databinding.EmptySearchCellBinding;
import world.revl.revl.databinding.EmptySectionCellBinding;
import world.revl.revl.databinding.EnableLocationFragmentBinding;
import world.revl.revl.databinding.EnableNotificationsFragmentBinding;
import world.revl.revl.databinding.EventCellBinding;
import world.revl.revl.databinding.EventDetailsFragmentBinding;
import world.revl.revl.databinding.EventDetailsHeaderViewBinding;
import world.revl.revl.databinding.EventFriendsGoingFragmentBinding;
import world.revl.revl.databinding.EventHorizontalCellBinding;
import world.revl.revl.databinding.EventInformationCellBinding;
import world.revl.revl.databinding.EventInvitationCellBinding;
import world.revl.revl.databinding.EventInvitationDetailsCellBinding;
import world.revl.revl.databinding.EventInvitationsFragmentBinding;
import world.revl.revl.databinding.EventInviteFriendCellBinding;
import world.revl.revl.databinding.EventInviteFriendsFragmentBinding;
import world.revl.revl.databinding.EventInviteTutorialOverlayDialogBinding;
import world.revl.revl.databinding.EventTimeCellBinding;
import world.revl.revl.databinding.EventVenueCellBinding;
import world.revl.revl.databinding.EventVenueDetailsFragmentBinding;
import world.revl.revl.databinding.EventVenueDetailsHeaderViewBinding;
import world.revl.revl.databinding.EventVenueHorizontalCellBinding;
import world.revl.revl.databinding.EventVenueInformationCellBinding;
import world.revl.revl.databinding.EventVenueTimeCellBinding;
import world.revl.revl.databinding.EventVenueTimeHorizontalCellBinding;
import world.revl.revl.databinding.FamousEntityCellBinding;
import world.revl.revl.databinding.FamousEntityDetailsFragmentBinding;
import world.revl.revl.databinding.FamousEntityHeaderViewBinding;
import world.revl.revl.databinding.FamousEntityHorizontalCellBinding;
import world.revl.revl.databinding.FamousEntityInformationCellBinding;
import world.revl.revl.databinding.FaqFragmentBinding;
import world.revl.revl.databinding.FindFragmentBinding;
import world.revl.revl.databinding.FindTutorialOverlayDialogBinding;
import world.revl.revl.databinding.FollowAllCellBinding;
import world.revl.revl.databinding.FollowFacebookFriendsFragmentBinding;
import world.revl.revl.databinding.FollowFacebookFriendsHeaderViewBinding;
import world.revl.revl.databinding.FollowFriendCellBinding;
import world.revl.revl.databinding.FollowRequestCellBinding;
import world.revl.revl.databinding.FollowRequestDetailsCellBinding;
import world.revl.revl.databinding.FollowRequestsFragmentBinding;
import world.revl.revl.databinding.FollowersFragmentBinding;
import world.revl.revl.databinding.FollowingsFragmentBinding;
import world.revl.revl.databinding.ForgotPasswordFragmentBinding;
import world.revl.revl.databinding.FriendCellBinding;
import world.revl.revl.databinding.GooglePlayMusicCellBinding;
import world.revl.revl.databinding.HelpAndFeedbackFragmentBinding;
import world.revl.revl.databinding.HomeActivityBinding;
import world.revl.revl.databinding.HomeTabBadgedViewBinding;
import world.revl.revl.databinding.HomeTabViewBinding;
import world.revl.revl.databinding.InformationCellBinding;
import world.revl.revl.databinding.InspireMeFragmentBinding;
import world.revl.revl.databinding.InspireMeTutorialOverlayDialogBinding;
import world.revl.revl.databinding.LocationFragmentBinding;
import world.revl.revl.databinding.LocationListSubFragmentBinding;
import world.revl.revl.databinding.LocationMapSubFragmentBinding;
import world.revl.revl.databinding.MapActivityBinding;
import world.revl.revl.databinding.MapEventPageViewBinding;
import world.revl.revl.databinding.MapInformationCellBinding;
import world.revl.revl.databinding.MapSocialInformationCellBinding;
import world.revl.revl.databinding.MapVenuePageViewBinding;
import world.revl.revl.databinding.MessageDialogBinding;
import world.revl.revl.databinding.MyPlaylistDetailsMenuFragmentBinding;
import world.revl.revl.databinding.NavigationBarViewBinding;
import world.revl.revl.databinding.NewsActivityTutorialOverlayDialogBinding;
import world.revl.revl.databinding.NewsAlertCellBinding;
import world.revl.revl.databinding.NewsAlertsFragmentBinding;
import world.revl.revl.databinding.NewsAlertsTutorialOverlayDialogBinding;
import world.revl.revl.databinding.NewsFeedCalendarMultiChangeCellBinding;
import world.revl.revl.databinding.NewsFeedCalendarSingleChangeCellBinding;
import world.revl.revl.databinding.NewsFeedFragmentBinding;
import world.revl.revl.databinding.NewsFeedHorizontalCellBinding;
import world.revl.revl.databinding.NewsFeedNewPartnerCellBinding;
import world.revl.revl.databinding.NewsFeedNewTicketsCellBinding;
import world.revl.revl.databinding.NewsFeedPlaylistCreatedCellBinding;
import world.revl.revl.databinding.NewsFeedPlaylistMultiChangeCellBinding;
import world.revl.revl.databinding.NewsFeedPlaylistSingleChangeCellBinding;
import world.revl.revl.databinding.NewsFeedShowAllHorizontalCellBinding;
import world.revl.revl.databinding.NewsFragmentBinding;
import world.revl.revl.databinding.NotificationSettingsFragmentBinding;
import world.revl.revl.databinding.OnboardingAddPlaylistsCellBinding;
import world.revl.revl.databinding.OnboardingAddPlaylistsFragmentBinding;
import world.revl.revl.databinding.OnboardingAddPlaylistsHeaderViewBinding;
import world.revl.revl.databinding.OnboardingTutorialFragmentBinding;
import world.revl.revl.databinding.OnboardingTutorialPageFragmentBinding;
import world.revl.revl.databinding.OptionPickerDialogBinding;
import world.revl.revl.databinding.OptionPickerViewBinding;
import world.revl.revl.databinding.OrganisationCellBinding;
import world.revl.revl.databinding.OrganisationDetailsFragmentBinding;
import world.revl.revl.databinding.OrganisationDetailsHeaderViewBinding;
import world.revl.revl.databinding.OrganisationInformationCellBinding;
import world.revl.revl.databinding.PlaylistCellBinding;
import world.revl.revl.databinding.PlaylistDetailsFragmentBinding;
import world.revl.revl.databinding.PlaylistDetailsHeaderViewBinding;
import world.revl.revl.databinding.PlaylistDetailsMenuActivityBinding;
import world.revl.revl.databinding.PlaylistDetailsOptionsTutorialOverlayDialogBinding;
import world.revl.revl.databinding.PlaylistDetailsPageView1Binding;
import world.revl.revl.databinding.PlaylistEditSourcesFragmentBinding;
import world.revl.revl.databinding.PlaylistEditSourcesModalFragmentBinding;
import world.revl.revl.databinding.PlaylistFollowerCellBinding;
import world.revl.revl.databinding.PlaylistFollowersFragmentBinding;
import world.revl.revl.databinding.PlaylistHorizontalCellBinding;
import world.revl.revl.databinding.PlaylistInvitationCellBinding;
import world.revl.revl.databinding.PlaylistInvitationDetailsCellBinding;
import world.revl.revl.databinding.PlaylistInvitationsFragmentBinding;
import world.revl.revl.databinding.PlaylistInviteFriendCellBinding;
import world.revl.revl.databinding.PlaylistInviteFriendsFragmentBinding;
import world.revl.revl.databinding.PlaylistSetLocationFragmentBinding;
import world.revl.revl.databinding.PlaylistsFragmentBinding;
import world.revl.revl.databinding.PlaylistsInviteTutorialOverlayDialogBinding;
import world.revl.revl.databinding.PlaylistsTutorialOverlayDialogBinding;
import world.revl.revl.databinding.PostLoginActivityBinding;
import world.revl.revl.databinding.ProfileFooterViewBinding;
import world.revl.revl.databinding.ProfileFragmentBinding;
import world.revl.revl.databinding.ProfileHeaderViewBinding;
import world.revl.revl.databinding.ProfileTutorialOverlayDialogBinding;
import world.revl.revl.databinding.PublicPlaylistDetailsMenuFragmentBinding;
import world.revl.revl.databinding.RecentSearchCellBinding;
import world.revl.revl.databinding.RecentSearchesHeaderViewBinding;
import world.revl.revl.databinding.RenamePlaylistDialogBinding;
import world.revl.revl.databinding.ReportIssueFragmentBinding;
import world.revl.revl.databinding.RespondToEventInviteDialogBinding;
import world.revl.revl.databinding.RevlSettingCellBinding;
import world.revl.revl.databinding.ScanMyMusicActivityBinding;
import world.revl.revl.databinding.ScanMyMusicFragmentBinding;
import world.revl.revl.databinding.ScanMyMusicHeaderViewBinding;
import world.revl.revl.databinding.SearchResultsFragmentBinding;
import world.revl.revl.databinding.SearchResultsShowAllFragmentBinding;
import world.revl.revl.databinding.SearchTutorialOverlayDialogBinding;
import world.revl.revl.databinding.SectionFooterCellBinding;
import world.revl.revl.databinding.SectionHeaderCellBinding;
import world.revl.revl.databinding.SelectAllCellBinding;
import world.revl.revl.databinding.SelectEventVenueTimeCellBinding;
import world.revl.revl.databinding.SelectFamousEntityCellBinding;
import world.revl.revl.databinding.SelectOrganisationCellBinding;
import world.revl.revl.databinding.SelectVenueCellBinding;
import world.revl.revl.databinding.SettingCellBinding;
import world.revl.revl.databinding.SettingTitleCellBinding;
import world.revl.revl.databinding.SettingTitleIndicatorCellBinding;
import world.revl.revl.databinding.SettingsFragmentBinding;
import world.revl.revl.databinding.ShowAllFragmentBinding;
import world.revl.revl.databinding.SignInFragmentBinding;
import world.revl.revl.databinding.SignUpFragmentBinding;
import world.revl.revl.databinding.SignUpWithEmailFragmentBinding;
import world.revl.revl.databinding.SignUpWithSocialNetworkFragmentBinding;
import world.revl.revl.databinding.SocialInformationCellBinding;
import world.revl.revl.databinding.SpinnerCellBinding;
import world.revl.revl.databinding.SpinnerDialogCellBinding;
import world.revl.revl.databinding.SplashActivityBinding;
import world.revl.revl.databinding.SpotifyCellBinding;
import world.revl.revl.databinding.TicketsCellBinding;
import world.revl.revl.databinding.UserCellBinding;
import world.revl.revl.databinding.UserDetailsFollowTutorialOverlayDialogBinding;
import world.revl.revl.databinding.UserDetailsFragmentBinding;
import world.revl.revl.databinding.UserDetailsHeaderViewBinding;
import world.revl.revl.databinding.UserHorizontalCellBinding;
import world.revl.revl.databinding.UserPlaylistsFragmentBinding;
import world.revl.revl.databinding.UsernameCellBinding;
import world.revl.revl.databinding.VenueCellBinding;
import world.revl.revl.databinding.VenueDetailsFragmentBinding;
import world.revl.revl.databinding.VenueDetailsHeaderViewBinding;
import world.revl.revl.databinding.VenueInformationCellBinding;
import world.revl.revl.databinding.ViewListGroupingCellBinding;
import world.revl.revl.databinding.WebviewActivityBinding;
import world.revl.revl.databinding.WhiteSectionFooterCellBinding;

/**
 * Switcher for layout IDs which map to the generated binding classes for that layout type.
 */
public class DataBinderMapper {
    /**
     * A static final int set from a constant is a compile-time constant. Its value is copied into
     * every class that reads it, so a change takes effect in those classes only after they are
     * recompiled.
     */
    public static final int TARGET_MIN_SDK = 16;

    /**
     * DataBinderMapper holds no instance state, because its only field is static. Every instance
     * therefore behaves the same, and one instance can serve all lookups.
     */
    public DataBinderMapper() {
    }

    /**
     * Resolves a layout id to its binding for one inflated root view. The component argument is
     * passed on unchanged to every binding. Each case returns at once, so no case falls through. A
     * case added without a return would drop into the binding of the next layout. An id with no
     * case returns null rather than throwing, so every caller has to test the result before using
     * it. That includes 0, a negative value, or a layout that has no binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Case labels must be compile-time constants. So this switch compiles only while the
        // R.layout fields are static final, and it fails to compile if two layouts share an id.
        // The cases follow layout-name order only to make them easy to find. A switch matches by
        // value, so reordering the cases changes nothing.
        switch(layoutId) {
            // Worked path for the first entry: a root tagged "layout/account_picker_fragment_0"
            // gives R.layout.account_picker_fragment from getLayoutId, and this case hands that
            // same root to AccountPickerFragmentBinding. Every other entry pairs a tag, an id and
            // a class the same way, so a layout renamed in one place and not the others breaks
            // that chain.
            case R.layout.account_picker_fragment:
                // Most layouts go through the static bind method of their binding class, which
                // takes the view first and the component second. The constructor-built cases take
                // the component first and the views second.
                return AccountPickerFragmentBinding.bind(view, component);
            // The switch looks only at layoutId and never inspects the view. The caller must
            // therefore pass the id of the layout the view was actually inflated from. A
            // mismatched id still returns a binding, but one of the class named in that other
            // case.
            case R.layout.account_switcher_fragment:
                return AccountSwitcherFragmentBinding.bind(view, component);
            case R.layout.action_notification_dialog:
                return ActionNotificationDialogBinding.bind(view, component);
            case R.layout.add_to_playlist_cell:
                return AddToPlaylistCellBinding.bind(view, component);
            case R.layout.add_to_playlist_fragment:
                return AddToPlaylistFragmentBinding.bind(view, component);
            // Activity roots take the same bind path as fragments, dialogs and list cells. Nothing
            // in this switch treats one kind of root differently from another, so the layout name
            // alone decides the binding class.
            case R.layout.age_gate_activity:
                return AgeGateActivityBinding.bind(view, component);
            // This layout and the next differ by a single word of their names, and each maps to
            // its own binding class. Swapping the two ids compiles without complaint but binds
            // each overlay with the other's class.
            case R.layout.alerts_events_tutorial_overlay_dialog:
                return AlertsEventsTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.alerts_people_tutorial_overlay_dialog:
                return AlertsPeopleTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.badge_tab_view:
                // Unlike most layouts, this one is built with the constructor that takes an array
                // of roots rather than through bind. The single view is wrapped in a new
                // one-element array. So this case and the matching case in the array overload
                // below reach the same constructor, and a call with one view behaves like a call
                // with an array of length one. The seven other layouts built by constructor in
                // this method work the same way.
                return new BadgeTabViewBinding(component, new View[]{view});
            // The fragment layout and the tutorial overlay below share a name prefix but are
            // separate cases with separate classes. Changing one of them leaves the other
            // untouched.
            case R.layout.buy_tickets_fragment:
                return BuyTicketsFragmentBinding.bind(view, component);
            case R.layout.buy_tickets_tutorial_overlay_dialog:
                return BuyTicketsTutorialOverlayDialogBinding.bind(view, component);
            // The plain calendar cell is distinct from empty_calendar_cell further down. The two
            // ids return different binding classes even though both are cells of a calendar list.
            case R.layout.calendar_cell:
                return CalendarCellBinding.bind(view, component);
            case R.layout.calendar_day_header_view:
                return CalendarDayHeaderViewBinding.bind(view, component);
            // Three layouts end in event_venue_time_cell: this one, event_venue_time_cell and
            // select_event_venue_time_cell. Each has its own case and class, so renaming one of
            // them must not touch the cases for the other two.
            case R.layout.calendar_event_venue_time_cell:
                return CalendarEventVenueTimeCellBinding.bind(view, component);
            // The calendar page view binds through bind like the cells above. The constructor path
            // is kept only for the few layouts marked below.
            case R.layout.calendar_events_page_view:
                return CalendarEventsPageViewBinding.bind(view, component);
            case R.layout.calendar_fragment:
                return CalendarFragmentBinding.bind(view, component);
            case R.layout.calendar_invite_tutorial_overlay_dialog:
                return CalendarInviteTutorialOverlayDialogBinding.bind(view, component);
            // The list sub-fragment and the plain sub-fragment below are two separate layouts. A
            // view inflated from one must not be passed with the other's id.
            case R.layout.calendar_list_sub_fragment:
                return CalendarListSubFragmentBinding.bind(view, component);
            case R.layout.calendar_sub_fragment:
                return CalendarSubFragmentBinding.bind(view, component);
            // Plural and singular names map to different classes here: categories_cell gives
            // CategoriesCellBinding, while category_cell, two cases down, gives
            // CategoryCellBinding. A one-letter slip in the id picks the other binding rather than
            // falling to the default.
            case R.layout.categories_cell:
                return CategoriesCellBinding.bind(view, component);
            case R.layout.categories_fragment:
                return CategoriesFragmentBinding.bind(view, component);
            // Singular twin of the categories cell above. The same one-letter difference separates
            // category_fragment from categories_fragment.
            case R.layout.category_cell:
                return CategoryCellBinding.bind(view, component);
            case R.layout.category_fragment:
                return CategoryFragmentBinding.bind(view, component);
            case R.layout.choose_artists_fragment:
                return ChooseArtistsFragmentBinding.bind(view, component);
            case R.layout.choose_artists_header_view:
                return ChooseArtistsHeaderViewBinding.bind(view, component);
            case R.layout.choose_playlist_sources_activity:
                return ChoosePlaylistSourcesActivityBinding.bind(view, component);
            case R.layout.choose_playlist_sources_fragment:
                return ChoosePlaylistSourcesFragmentBinding.bind(view, component);
            case R.layout.choose_playlist_sources_header_view:
                return ChoosePlaylistSourcesHeaderViewBinding.bind(view, component);
            // The comment cell and the comments footer cell that follows are unrelated classes.
            // The footer is also separate from section_footer_cell and white_section_footer_cell
            // further down.
            case R.layout.comment_cell:
                return CommentCellBinding.bind(view, component);
            case R.layout.comments_section_footer_cell:
                return CommentsSectionFooterCellBinding.bind(view, component);
            case R.layout.create_playlist_dialog:
                return CreatePlaylistDialogBinding.bind(view, component);
            case R.layout.critic_review_cell:
                return CriticReviewCellBinding.bind(view, component);
            // This is one of four section-footer layouts handled here, together with
            // comments_section_footer_cell, section_footer_cell and white_section_footer_cell.
            // Each returns its own class, so the footers are not interchangeable.
            case R.layout.critics_reviews_section_footer_cell:
                return CriticsReviewsSectionFooterCellBinding.bind(view, component);
            case R.layout.date_of_birth_picker_view:
                // Built by constructor from a one-element array, not through bind. The same id
                // appears in the array overload below, and the two cases have to stay paired.
                return new DateOfBirthPickerViewBinding(component, new View[]{view});
            // The picker dialog binds through bind, while date_picker_view two cases down is built
            // by constructor. So the dialog's id returns null from the array overload, and the
            // view's id does not.
            case R.layout.date_picker_dialog:
                return DatePickerDialogBinding.bind(view, component);
            case R.layout.date_picker_view:
                // Built by constructor from a one-element array, not through bind. The array
                // overload below has the matching case.
                return new DatePickerViewBinding(component, new View[]{view});
            // This and the other activity cases below bind the same way as the fragment cases. The
            // switch makes no distinction by screen type.
            case R.layout.developer_config_activity:
                return DeveloperConfigActivityBinding.bind(view, component);
            case R.layout.edit_image_activity:
                return EditImageActivityBinding.bind(view, component);
            case R.layout.edit_profile_activity:
                return EditProfileActivityBinding.bind(view, component);
            // The first of nine empty-state cells, which run down to empty_section_cell. Each has
            // its own binding class, and none of them is shared with the non-empty cell of the
            // same list.
            case R.layout.empty_calendar_cell:
                return EmptyCalendarCellBinding.bind(view, component);
            case R.layout.empty_event_alerts_cell:
                return EmptyEventAlertsCellBinding.bind(view, component);
            case R.layout.empty_event_invite_friends_cell:
                return EmptyEventInviteFriendsCellBinding.bind(view, component);
            case R.layout.empty_people_alerts_cell:
                return EmptyPeopleAlertsCellBinding.bind(view, component);
            case R.layout.empty_playlist_details_cell:
                return EmptyPlaylistDetailsCellBinding.bind(view, component);
            case R.layout.empty_playlist_invite_friends_cell:
                return EmptyPlaylistInviteFriendsCellBinding.bind(view, component);
            case R.layout.empty_playlists_cell:
                return EmptyPlaylistsCellBinding.bind(view, component);
            case R.layout.empty_search_cell:
                return EmptySearchCellBinding.bind(view, component);
            // The last empty-state cell. Its name is close to section_header_cell and
            // section_footer_cell, but it maps to a separate class.
            case R.layout.empty_section_cell:
                return EmptySectionCellBinding.bind(view, component);
            case R.layout.enable_location_fragment:
                return EnableLocationFragmentBinding.bind(view, component);
            case R.layout.enable_notifications_fragment:
                return EnableNotificationsFragmentBinding.bind(view, component);
            // The plain event cell and event_horizontal_cell below are separate layouts. Each id
            // gives its own binding class.
            case R.layout.event_cell:
                return EventCellBinding.bind(view, component);
            case R.layout.event_details_fragment:
                return EventDetailsFragmentBinding.bind(view, component);
            case R.layout.event_details_header_view:
                return EventDetailsHeaderViewBinding.bind(view, component);
            case R.layout.event_friends_going_fragment:
                return EventFriendsGoingFragmentBinding.bind(view, component);
            case R.layout.event_horizontal_cell:
                return EventHorizontalCellBinding.bind(view, component);
            // Several information cells exist: event_, event_venue_, famous_entity_,
            // information_cell, organisation_, venue_, map_ and map_social_. Only
            // map_information_cell and map_social_information_cell are built by constructor. This
            // one binds through bind, so its id returns null from the array overload.
            case R.layout.event_information_cell:
                return EventInformationCellBinding.bind(view, component);
            case R.layout.event_invitation_cell:
                return EventInvitationCellBinding.bind(view, component);
            // The details cell is a separate layout from event_invitation_cell just above. The
            // playlist invitation layouts further down follow the same cell and details-cell
            // split.
            case R.layout.event_invitation_details_cell:
                return EventInvitationDetailsCellBinding.bind(view, component);
            case R.layout.event_invitations_fragment:
                return EventInvitationsFragmentBinding.bind(view, component);
            // The singular friend cell here is distinct from the plural friends fragment in the
            // next case. Mixing up the two ids binds a list item with a whole screen's class or
            // the reverse.
            case R.layout.event_invite_friend_cell:
                return EventInviteFriendCellBinding.bind(view, component);
            case R.layout.event_invite_friends_fragment:
                return EventInviteFriendsFragmentBinding.bind(view, component);
            case R.layout.event_invite_tutorial_overlay_dialog:
                return EventInviteTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.event_time_cell:
                return EventTimeCellBinding.bind(view, component);
            // Event venue layouts are separate from the plain venue layouts near the end, such as
            // venue_cell and venue_details_fragment. Each group keeps its own classes.
            case R.layout.event_venue_cell:
                return EventVenueCellBinding.bind(view, component);
            case R.layout.event_venue_details_fragment:
                return EventVenueDetailsFragmentBinding.bind(view, component);
            case R.layout.event_venue_details_header_view:
                return EventVenueDetailsHeaderViewBinding.bind(view, component);
            case R.layout.event_venue_horizontal_cell:
                return EventVenueHorizontalCellBinding.bind(view, component);
            case R.layout.event_venue_information_cell:
                return EventVenueInformationCellBinding.bind(view, component);
            // Compare calendar_event_venue_time_cell and select_event_venue_time_cell. All three
            // names share this suffix but resolve to three distinct binding classes.
            case R.layout.event_venue_time_cell:
                return EventVenueTimeCellBinding.bind(view, component);
            case R.layout.event_venue_time_horizontal_cell:
                return EventVenueTimeHorizontalCellBinding.bind(view, component);
            // The famous_entity layouts that start here form a group of five cases, each with its
            // own class. Their header view is named famous_entity_header_view, not
            // famous_entity_details_header_view.
            case R.layout.famous_entity_cell:
                return FamousEntityCellBinding.bind(view, component);
            case R.layout.famous_entity_details_fragment:
                return FamousEntityDetailsFragmentBinding.bind(view, component);
            case R.layout.famous_entity_header_view:
                return FamousEntityHeaderViewBinding.bind(view, component);
            case R.layout.famous_entity_horizontal_cell:
                return FamousEntityHorizontalCellBinding.bind(view, component);
            case R.layout.famous_entity_information_cell:
                return FamousEntityInformationCellBinding.bind(view, component);
            case R.layout.faq_fragment:
                return FaqFragmentBinding.bind(view, component);
            case R.layout.find_fragment:
                return FindFragmentBinding.bind(view, component);
            case R.layout.find_tutorial_overlay_dialog:
                return FindTutorialOverlayDialogBinding.bind(view, component);
            // The follow-all cell and select_all_cell further down are different layouts. Each
            // returns its own binding, even though both names end in all_cell.
            case R.layout.follow_all_cell:
                return FollowAllCellBinding.bind(view, component);
            case R.layout.follow_facebook_friends_fragment:
                return FollowFacebookFriendsFragmentBinding.bind(view, component);
            case R.layout.follow_facebook_friends_header_view:
                return FollowFacebookFriendsHeaderViewBinding.bind(view, component);
            case R.layout.follow_friend_cell:
                return FollowFriendCellBinding.bind(view, component);
            // The singular request cell is separate from follow_request_details_cell and from the
            // plural follow_requests_fragment, which come two and four lines later.
            case R.layout.follow_request_cell:
                return FollowRequestCellBinding.bind(view, component);
            case R.layout.follow_request_details_cell:
                return FollowRequestDetailsCellBinding.bind(view, component);
            case R.layout.follow_requests_fragment:
                return FollowRequestsFragmentBinding.bind(view, component);
            // followers_fragment and followings_fragment in the next case differ by only a few
            // letters. Each returns its own class, so a misspelt id still compiles and picks the
            // other binding.
            case R.layout.followers_fragment:
                return FollowersFragmentBinding.bind(view, component);
            case R.layout.followings_fragment:
                return FollowingsFragmentBinding.bind(view, component);
            case R.layout.forgot_password_fragment:
                return ForgotPasswordFragmentBinding.bind(view, component);
            // friend_cell is a different layout from follow_friend_cell above. It is also separate
            // from the event and playlist invite-friend cells.
            case R.layout.friend_cell:
                return FriendCellBinding.bind(view, component);
            case R.layout.google_play_music_cell:
                return GooglePlayMusicCellBinding.bind(view, component);
            case R.layout.help_and_feedback_fragment:
                return HelpAndFeedbackFragmentBinding.bind(view, component);
            case R.layout.home_activity:
                return HomeActivityBinding.bind(view, component);
            // The badged home tab binds through bind. badge_tab_view near the top of the switch is
            // built by constructor, so the two similarly named layouts take different paths and
            // only badge_tab_view is accepted by the array overload.
            case R.layout.home_tab_badged_view:
                return HomeTabBadgedViewBinding.bind(view, component);
            // The plain home tab shares a prefix with home_tab_badged_view just above but is a
            // separate class. Both use bind.
            case R.layout.home_tab_view:
                return HomeTabViewBinding.bind(view, component);
            // The generic information cell binds through bind. map_information_cell, which reuses
            // this name with a prefix, is built by constructor a little further down.
            case R.layout.information_cell:
                return InformationCellBinding.bind(view, component);
            case R.layout.inspire_me_fragment:
                return InspireMeFragmentBinding.bind(view, component);
            case R.layout.inspire_me_tutorial_overlay_dialog:
                return InspireMeTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.location_fragment:
                return LocationFragmentBinding.bind(view, component);
            // The location list and map sub-fragments sit beside location_fragment as three
            // separate layouts. Each id returns its own binding.
            case R.layout.location_list_sub_fragment:
                return LocationListSubFragmentBinding.bind(view, component);
            case R.layout.location_map_sub_fragment:
                return LocationMapSubFragmentBinding.bind(view, component);
            case R.layout.map_activity:
                return MapActivityBinding.bind(view, component);
            // The event page view and map_venue_page_view below bind through bind. Between them
            // sit the two constructor-built map cells.
            case R.layout.map_event_page_view:
                return MapEventPageViewBinding.bind(view, component);
            case R.layout.map_information_cell:
                // Built by constructor from a one-element array, not through bind. Its id also
                // appears in the array overload below. Removing one of the pair makes that path
                // return null for this layout.
                return new MapInformationCellBinding(component, new View[]{view});
            case R.layout.map_social_information_cell:
                // Built by constructor from a one-element array, like the cell above. It is paired
                // with the same case in the array overload below.
                return new MapSocialInformationCellBinding(component, new View[]{view});
            // The venue page view returns to bind after the two constructor-built map cells. Only
            // its id's case position changed, not the path used.
            case R.layout.map_venue_page_view:
                return MapVenuePageViewBinding.bind(view, component);
            case R.layout.message_dialog:
                return MessageDialogBinding.bind(view, component);
            // Three playlist menu layouts are handled separately: this one,
            // playlist_details_menu_activity and public_playlist_details_menu_fragment. Each has
            // its own class.
            case R.layout.my_playlist_details_menu_fragment:
                return MyPlaylistDetailsMenuFragmentBinding.bind(view, component);
            case R.layout.navigation_bar_view:
                // Built by constructor from a one-element array, not through bind. The array
                // overload below builds the same binding from several roots.
                return new NavigationBarViewBinding(component, new View[]{view});
            case R.layout.news_activity_tutorial_overlay_dialog:
                return NewsActivityTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.news_alert_cell:
                return NewsAlertCellBinding.bind(view, component);
            case R.layout.news_alerts_fragment:
                return NewsAlertsFragmentBinding.bind(view, component);
            case R.layout.news_alerts_tutorial_overlay_dialog:
                return NewsAlertsTutorialOverlayDialogBinding.bind(view, component);
            // The multi-change and single-change news feed cells are paired for both calendar and
            // playlist changes. Each of the four names returns its own class.
            case R.layout.news_feed_calendar_multi_change_cell:
                return NewsFeedCalendarMultiChangeCellBinding.bind(view, component);
            case R.layout.news_feed_calendar_single_change_cell:
                return NewsFeedCalendarSingleChangeCellBinding.bind(view, component);
            case R.layout.news_feed_fragment:
                return NewsFeedFragmentBinding.bind(view, component);
            case R.layout.news_feed_horizontal_cell:
                return NewsFeedHorizontalCellBinding.bind(view, component);
            case R.layout.news_feed_new_partner_cell:
                return NewsFeedNewPartnerCellBinding.bind(view, component);
            case R.layout.news_feed_new_tickets_cell:
                return NewsFeedNewTicketsCellBinding.bind(view, component);
            case R.layout.news_feed_playlist_created_cell:
                return NewsFeedPlaylistCreatedCellBinding.bind(view, component);
            case R.layout.news_feed_playlist_multi_change_cell:
                return NewsFeedPlaylistMultiChangeCellBinding.bind(view, component);
            case R.layout.news_feed_playlist_single_change_cell:
                return NewsFeedPlaylistSingleChangeCellBinding.bind(view, component);
            // The show-all horizontal cell is separate from news_feed_horizontal_cell. It is also
            // separate from the show_all_fragment screen further down.
            case R.layout.news_feed_show_all_horizontal_cell:
                return NewsFeedShowAllHorizontalCellBinding.bind(view, component);
            case R.layout.news_fragment:
                return NewsFragmentBinding.bind(view, component);
            case R.layout.notification_settings_fragment:
                return NotificationSettingsFragmentBinding.bind(view, component);
            // The three onboarding_add_playlists layouts that start here are a cell, a fragment
            // and a header view. Each has its own class.
            case R.layout.onboarding_add_playlists_cell:
                return OnboardingAddPlaylistsCellBinding.bind(view, component);
            case R.layout.onboarding_add_playlists_fragment:
                return OnboardingAddPlaylistsFragmentBinding.bind(view, component);
            case R.layout.onboarding_add_playlists_header_view:
                return OnboardingAddPlaylistsHeaderViewBinding.bind(view, component);
            // The tutorial fragment and the tutorial page fragment in the next case are two
            // layouts. A page root passed with the outer fragment's id would receive the wrong
            // binding.
            case R.layout.onboarding_tutorial_fragment:
                return OnboardingTutorialFragmentBinding.bind(view, component);
            case R.layout.onboarding_tutorial_page_fragment:
                return OnboardingTutorialPageFragmentBinding.bind(view, component);
            // The picker dialog binds through bind, while option_picker_view in the next case is
            // built by constructor. This mirrors the date picker pair above, where only the view
            // layout appears in the array overload.
            case R.layout.option_picker_dialog:
                return OptionPickerDialogBinding.bind(view, component);
            case R.layout.option_picker_view:
                // Built by constructor from a one-element array, not through bind. This case must
                // stay paired with the one in the array overload below.
                return new OptionPickerViewBinding(component, new View[]{view});
            case R.layout.organisation_cell:
                return OrganisationCellBinding.bind(view, component);
            case R.layout.organisation_details_fragment:
                return OrganisationDetailsFragmentBinding.bind(view, component);
            case R.layout.organisation_details_header_view:
                return OrganisationDetailsHeaderViewBinding.bind(view, component);
            case R.layout.organisation_information_cell:
                return OrganisationInformationCellBinding.bind(view, component);
            // playlist_cell, playlist_horizontal_cell and playlist_follower_cell below are three
            // separate list cells. Each has its own binding class.
            case R.layout.playlist_cell:
                return PlaylistCellBinding.bind(view, component);
            case R.layout.playlist_details_fragment:
                return PlaylistDetailsFragmentBinding.bind(view, component);
            case R.layout.playlist_details_header_view:
                return PlaylistDetailsHeaderViewBinding.bind(view, component);
            // This is the activity form of the playlist menu, not to be confused with the two
            // playlist menu fragment layouts. Its class is PlaylistDetailsMenuActivityBinding.
            case R.layout.playlist_details_menu_activity:
                return PlaylistDetailsMenuActivityBinding.bind(view, component);
            case R.layout.playlist_details_options_tutorial_overlay_dialog:
                return PlaylistDetailsOptionsTutorialOverlayDialogBinding.bind(view, component);
            // The trailing 1 belongs to the layout's own name. The matching tag in getLayoutId is
            // therefore "layout/playlist_details_page_view_1_0", which carries two numeric parts.
            case R.layout.playlist_details_page_view_1:
                return PlaylistDetailsPageView1Binding.bind(view, component);
            // The plain edit-sources fragment and the modal fragment in the next case are separate
            // layouts. Each returns its own class.
            case R.layout.playlist_edit_sources_fragment:
                return PlaylistEditSourcesFragmentBinding.bind(view, component);
            case R.layout.playlist_edit_sources_modal_fragment:
                return PlaylistEditSourcesModalFragmentBinding.bind(view, component);
            // The singular follower cell and the plural followers fragment in the next case differ
            // by one letter. They map to separate classes.
            case R.layout.playlist_follower_cell:
                return PlaylistFollowerCellBinding.bind(view, component);
            case R.layout.playlist_followers_fragment:
                return PlaylistFollowersFragmentBinding.bind(view, component);
            case R.layout.playlist_horizontal_cell:
                return PlaylistHorizontalCellBinding.bind(view, component);
            // The playlist invitation layouts follow the same split as the event ones: a cell, a
            // details cell and a plural fragment. Each has its own case.
            case R.layout.playlist_invitation_cell:
                return PlaylistInvitationCellBinding.bind(view, component);
            case R.layout.playlist_invitation_details_cell:
                return PlaylistInvitationDetailsCellBinding.bind(view, component);
            case R.layout.playlist_invitations_fragment:
                return PlaylistInvitationsFragmentBinding.bind(view, component);
            case R.layout.playlist_invite_friend_cell:
                return PlaylistInviteFriendCellBinding.bind(view, component);
            case R.layout.playlist_invite_friends_fragment:
                return PlaylistInviteFriendsFragmentBinding.bind(view, component);
            case R.layout.playlist_set_location_fragment:
                return PlaylistSetLocationFragmentBinding.bind(view, component);
            // playlists_fragment is separate from user_playlists_fragment near the end. Both bind
            // through bind, with different classes.
            case R.layout.playlists_fragment:
                return PlaylistsFragmentBinding.bind(view, component);
            case R.layout.playlists_invite_tutorial_overlay_dialog:
                return PlaylistsInviteTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.playlists_tutorial_overlay_dialog:
                return PlaylistsTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.post_login_activity:
                return PostLoginActivityBinding.bind(view, component);
            case R.layout.profile_footer_view:
                return ProfileFooterViewBinding.bind(view, component);
            case R.layout.profile_fragment:
                return ProfileFragmentBinding.bind(view, component);
            case R.layout.profile_header_view:
                return ProfileHeaderViewBinding.bind(view, component);
            case R.layout.profile_tutorial_overlay_dialog:
                return ProfileTutorialOverlayDialogBinding.bind(view, component);
            // The public playlist menu fragment is separate from
            // my_playlist_details_menu_fragment. A view inflated from one must be passed with that
            // layout's own id.
            case R.layout.public_playlist_details_menu_fragment:
                return PublicPlaylistDetailsMenuFragmentBinding.bind(view, component);
            // The recent search cell and recent_searches_header_view in the next case differ in
            // singular and plural as well as in role. Each maps to its own class.
            case R.layout.recent_search_cell:
                return RecentSearchCellBinding.bind(view, component);
            case R.layout.recent_searches_header_view:
                return RecentSearchesHeaderViewBinding.bind(view, component);
            case R.layout.rename_playlist_dialog:
                return RenamePlaylistDialogBinding.bind(view, component);
            case R.layout.report_issue_fragment:
                return ReportIssueFragmentBinding.bind(view, component);
            case R.layout.respond_to_event_invite_dialog:
                return RespondToEventInviteDialogBinding.bind(view, component);
            case R.layout.revl_setting_cell:
                return RevlSettingCellBinding.bind(view, component);
            // The scan_my_music activity, fragment and header view that start here are three
            // layouts with three classes.
            case R.layout.scan_my_music_activity:
                return ScanMyMusicActivityBinding.bind(view, component);
            case R.layout.scan_my_music_fragment:
                return ScanMyMusicFragmentBinding.bind(view, component);
            case R.layout.scan_my_music_header_view:
                return ScanMyMusicHeaderViewBinding.bind(view, component);
            case R.layout.search_results_fragment:
                return SearchResultsFragmentBinding.bind(view, component);
            // The show-all search results fragment is separate from both search_results_fragment
            // and show_all_fragment. Each returns its own binding.
            case R.layout.search_results_show_all_fragment:
                return SearchResultsShowAllFragmentBinding.bind(view, component);
            case R.layout.search_tutorial_overlay_dialog:
                return SearchTutorialOverlayDialogBinding.bind(view, component);
            // section_footer_cell, section_header_cell and white_section_footer_cell are distinct
            // layouts. None of them falls through to another's case.
            case R.layout.section_footer_cell:
                return SectionFooterCellBinding.bind(view, component);
            case R.layout.section_header_cell:
                return SectionHeaderCellBinding.bind(view, component);
            // The select cells that start here are kept apart from their non-select counterparts.
            // For example, select_venue_cell and venue_cell resolve to different classes.
            case R.layout.select_all_cell:
                return SelectAllCellBinding.bind(view, component);
            case R.layout.select_event_venue_time_cell:
                return SelectEventVenueTimeCellBinding.bind(view, component);
            case R.layout.select_famous_entity_cell:
                return SelectFamousEntityCellBinding.bind(view, component);
            case R.layout.select_organisation_cell:
                return SelectOrganisationCellBinding.bind(view, component);
            case R.layout.select_venue_cell:
                return SelectVenueCellBinding.bind(view, component);
            // setting_cell, setting_title_cell and setting_title_indicator_cell are three separate
            // cells. The one id difference decides which binding class the view receives.
            case R.layout.setting_cell:
                return SettingCellBinding.bind(view, component);
            case R.layout.setting_title_cell:
                return SettingTitleCellBinding.bind(view, component);
            case R.layout.setting_title_indicator_cell:
                return SettingTitleIndicatorCellBinding.bind(view, component);
            case R.layout.settings_fragment:
                return SettingsFragmentBinding.bind(view, component);
            case R.layout.show_all_fragment:
                return ShowAllFragmentBinding.bind(view, component);
            // The four sign-in and sign-up layouts that start here each have their own class. The
            // two sign_up_with_ variants are not handled by sign_up_fragment.
            case R.layout.sign_in_fragment:
                return SignInFragmentBinding.bind(view, component);
            case R.layout.sign_up_fragment:
                return SignUpFragmentBinding.bind(view, component);
            case R.layout.sign_up_with_email_fragment:
                return SignUpWithEmailFragmentBinding.bind(view, component);
            case R.layout.sign_up_with_social_network_fragment:
                return SignUpWithSocialNetworkFragmentBinding.bind(view, component);
            case R.layout.social_information_cell:
                // Built by constructor from a one-element array, not through bind. It is the last
                // of the eight layouts that also appear in the array overload below.
                return new SocialInformationCellBinding(component, new View[]{view});
            // The spinner cell and spinner_dialog_cell in the next case are separate layouts. Both
            // use bind.
            case R.layout.spinner_cell:
                return SpinnerCellBinding.bind(view, component);
            case R.layout.spinner_dialog_cell:
                return SpinnerDialogCellBinding.bind(view, component);
            case R.layout.splash_activity:
                return SplashActivityBinding.bind(view, component);
            case R.layout.spotify_cell:
                return SpotifyCellBinding.bind(view, component);
            // tickets_cell is a cell layout, separate from buy_tickets_fragment near the top of
            // the switch.
            case R.layout.tickets_cell:
                return TicketsCellBinding.bind(view, component);
            case R.layout.user_cell:
                return UserCellBinding.bind(view, component);
            case R.layout.user_details_follow_tutorial_overlay_dialog:
                return UserDetailsFollowTutorialOverlayDialogBinding.bind(view, component);
            case R.layout.user_details_fragment:
                return UserDetailsFragmentBinding.bind(view, component);
            case R.layout.user_details_header_view:
                return UserDetailsHeaderViewBinding.bind(view, component);
            case R.layout.user_horizontal_cell:
                return UserHorizontalCellBinding.bind(view, component);
            // The user's playlists fragment is distinct from playlists_fragment above. A root
            // inflated from one must not be passed with the other's id.
            case R.layout.user_playlists_fragment:
                return UserPlaylistsFragmentBinding.bind(view, component);
            case R.layout.username_cell:
                return UsernameCellBinding.bind(view, component);
            // The plain venue layouts that start here are separate from the event_venue layouts.
            // Each venue name resolves to its own class.
            case R.layout.venue_cell:
                return VenueCellBinding.bind(view, component);
            case R.layout.venue_details_fragment:
                return VenueDetailsFragmentBinding.bind(view, component);
            case R.layout.venue_details_header_view:
                return VenueDetailsHeaderViewBinding.bind(view, component);
            // venue_information_cell binds through bind like the other information cells. Only the
            // two map information cells are built by constructor.
            case R.layout.venue_information_cell:
                return VenueInformationCellBinding.bind(view, component);
            case R.layout.view_list_grouping_cell:
                return ViewListGroupingCellBinding.bind(view, component);
            case R.layout.webview_activity:
                return WebviewActivityBinding.bind(view, component);
            // This is the last listed layout, and any id after it goes to the default. A new
            // layout's case can sit anywhere in the switch, but it must end in its own return so
            // that it does not run into the default.
            case R.layout.white_section_footer_cell:
                return WhiteSectionFooterCellBinding.bind(view, component);
            // Reached for any id not listed above. Returning null here instead of throwing leaves
            // the caller to decide how to treat an unknown layout.
            default:
                // An unknown tag makes getLayoutId return 0. That value lands here as well,
                // provided no R.layout constant is 0.
                return null;
        }
    }

    /**
     * Multi-view counterpart of the method above. It has no access modifier, so only code in
     * package android.databinding can call it. Only the eight layouts listed here have a binding
     * that takes an array of root views. Every other layout id falls to the default and returns
     * null, including all the layouts the single-view method handles through bind. A layout added
     * here must also be added to the single-view method, wrapped in a one-element array. Otherwise
     * binding it from a single view returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only layoutId chooses the case; the array plays no part in that choice. For example,
        // R.layout.faq_fragment returns null here whatever the array holds, while
        // R.layout.option_picker_view reaches its constructor even for an empty array, leaving any
        // limit on the length to that constructor.
        switch(layoutId) {
            // These eight cases match, one for one, the constructor-built cases in the single-view
            // method. The array is passed through as given. Nothing here checks its length or
            // whether it holds null entries.
            case R.layout.badge_tab_view:
                // Both overloads produce BadgeTabViewBinding for this id, so a caller gets the
                // same class whichever path it takes.
                return new BadgeTabViewBinding(component, views);
            case R.layout.date_of_birth_picker_view:
                // The date-of-birth picker is one of two picker views built here. The other,
                // date_picker_view, follows in the next case.
                return new DateOfBirthPickerViewBinding(component, views);
            case R.layout.date_picker_view:
                // date_picker_view appears here, but date_picker_dialog does not. The dialog's id
                // falls to the default in this switch even though the single-view method binds it.
                return new DatePickerViewBinding(component, views);
            case R.layout.map_information_cell:
                // map_information_cell is accepted here, while the plain information_cell and the
                // other information cells are not. Their ids return null from this overload.
                return new MapInformationCellBinding(component, views);
            case R.layout.map_social_information_cell:
                // Of the two social information cells, both this one and social_information_cell
                // appear here. Both are also built by constructor in the single-view method.
                return new MapSocialInformationCellBinding(component, views);
            case R.layout.navigation_bar_view:
                // navigation_bar_view is the only navigation layout listed. Its single-view case
                // wraps one root in an array before calling this same constructor.
                return new NavigationBarViewBinding(component, views);
            case R.layout.option_picker_view:
                // option_picker_view is accepted here, but option_picker_dialog is not. This
                // matches the date picker split above.
                return new OptionPickerViewBinding(component, views);
            case R.layout.social_information_cell:
                // This is the last of the array cases. Any layout added after it must also be
                // added to the single-view switch.
                return new SocialInformationCellBinding(component, views);
            // Also reached for every layout the single-view method handles through bind. Those
            // layouts have no array form, so asking for one with several views returns null even
            // though the id is valid.
            default:
                // Example: R.layout.information_cell binds through the single-view method but
                // reaches this null, while R.layout.map_information_cell takes its own case above.
                // Returning null instead of throwing keeps the two overloads consistent in how
                // they report an id they do not handle.
                return null;
        }
    }

    /**
     * Resolves the tag DataBindingUtil finds on an inflated root ("layout/<name>_0") to the layout
     * id the methods above switch on. A tag of no layout listed above, or null, gives 0.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so this guard has to run before
        // the switch. With it, a view carrying no tag gets 0, just as an unrecognised tag does.
        if (tag == null) {
            return 0;
        }
        // String cases match by equals, so the match is exact and case-sensitive.
        // "layout/faq_fragment_0" gives R.layout.faq_fragment, while "layout/FAQ_fragment_0",
        // "faq_fragment" and "layout/faq_fragment_1" all reach the default and give 0.
        switch(tag) {
            // Each tag is the prefix "layout/", the layout's file name and the suffix "_0", and
            // each returns the R.layout constant of the same name. A renamed layout therefore
            // needs its string and its constant changed together, or the tag falls to the default.
            case "layout/account_picker_fragment_0":
                return R.layout.account_picker_fragment;
            case "layout/account_switcher_fragment_0":
                return R.layout.account_switcher_fragment;
            case "layout/action_notification_dialog_0":
                return R.layout.action_notification_dialog;
            case "layout/add_to_playlist_cell_0":
                return R.layout.add_to_playlist_cell;
            case "layout/add_to_playlist_fragment_0":
                return R.layout.add_to_playlist_fragment;
            case "layout/age_gate_activity_0":
                return R.layout.age_gate_activity;
            case "layout/alerts_events_tutorial_overlay_dialog_0":
                return R.layout.alerts_events_tutorial_overlay_dialog;
            case "layout/alerts_people_tutorial_overlay_dialog_0":
                return R.layout.alerts_people_tutorial_overlay_dialog;
            // The id returned here is one of the eight that both getDataBinder overloads accept. A
            // root with this tag can therefore be bound alone or as part of an array.
            case "layout/badge_tab_view_0":
                return R.layout.badge_tab_view;
            case "layout/buy_tickets_fragment_0":
                return R.layout.buy_tickets_fragment;
            case "layout/buy_tickets_tutorial_overlay_dialog_0":
                return R.layout.buy_tickets_tutorial_overlay_dialog;
            // The strings are plain literals, so a rename of the layout's file does not update
            // them. A stale string here returns 0 instead of the layout's id.
            case "layout/calendar_cell_0":
                return R.layout.calendar_cell;
            case "layout/calendar_day_header_view_0":
                return R.layout.calendar_day_header_view;
            case "layout/calendar_event_venue_time_cell_0":
                return R.layout.calendar_event_venue_time_cell;
            case "layout/calendar_events_page_view_0":
                return R.layout.calendar_events_page_view;
            case "layout/calendar_fragment_0":
                return R.layout.calendar_fragment;
            case "layout/calendar_invite_tutorial_overlay_dialog_0":
                return R.layout.calendar_invite_tutorial_overlay_dialog;
            case "layout/calendar_list_sub_fragment_0":
                return R.layout.calendar_list_sub_fragment;
            case "layout/calendar_sub_fragment_0":
                return R.layout.calendar_sub_fragment;
            // categories_cell and category_cell, two cases down, differ by one letter. A misspelt
            // tag may therefore return the other valid id rather than 0.
            case "layout/categories_cell_0":
                return R.layout.categories_cell;
            case "layout/categories_fragment_0":
                return R.layout.categories_fragment;
            case "layout/category_cell_0":
                return R.layout.category_cell;
            case "layout/category_fragment_0":
                return R.layout.category_fragment;
            case "layout/choose_artists_fragment_0":
                return R.layout.choose_artists_fragment;
            case "layout/choose_artists_header_view_0":
                return R.layout.choose_artists_header_view;
            case "layout/choose_playlist_sources_activity_0":
                return R.layout.choose_playlist_sources_activity;
            case "layout/choose_playlist_sources_fragment_0":
                return R.layout.choose_playlist_sources_fragment;
            case "layout/choose_playlist_sources_header_view_0":
                return R.layout.choose_playlist_sources_header_view;
            case "layout/comment_cell_0":
                return R.layout.comment_cell;
            case "layout/comments_section_footer_cell_0":
                return R.layout.comments_section_footer_cell;
            case "layout/create_playlist_dialog_0":
                return R.layout.create_playlist_dialog;
            case "layout/critic_review_cell_0":
                return R.layout.critic_review_cell;
            case "layout/critics_reviews_section_footer_cell_0":
                return R.layout.critics_reviews_section_footer_cell;
            // The two picker views listed here and two cases down return ids that the array
            // overload also handles. date_picker_dialog, between them, returns an id that only the
            // single-view method handles.
            case "layout/date_of_birth_picker_view_0":
                return R.layout.date_of_birth_picker_view;
            // Example: this tag gives R.layout.date_picker_dialog. The single-view method binds
            // it, while the array overload returns null for it.
            case "layout/date_picker_dialog_0":
                return R.layout.date_picker_dialog;
            // This tag's id reaches DatePickerViewBinding from either overload.
            case "layout/date_picker_view_0":
                return R.layout.date_picker_view;
            case "layout/developer_config_activity_0":
                return R.layout.developer_config_activity;
            case "layout/edit_image_activity_0":
                return R.layout.edit_image_activity;
            case "layout/edit_profile_activity_0":
                return R.layout.edit_profile_activity;
            // The empty-state cell tags that start here each map to their own layout id, in the
            // same order as the binder switch.
            case "layout/empty_calendar_cell_0":
                return R.layout.empty_calendar_cell;
            case "layout/empty_event_alerts_cell_0":
                return R.layout.empty_event_alerts_cell;
            case "layout/empty_event_invite_friends_cell_0":
                return R.layout.empty_event_invite_friends_cell;
            case "layout/empty_people_alerts_cell_0":
                return R.layout.empty_people_alerts_cell;
            case "layout/empty_playlist_details_cell_0":
                return R.layout.empty_playlist_details_cell;
            case "layout/empty_playlist_invite_friends_cell_0":
                return R.layout.empty_playlist_invite_friends_cell;
            case "layout/empty_playlists_cell_0":
                return R.layout.empty_playlists_cell;
            case "layout/empty_search_cell_0":
                return R.layout.empty_search_cell;
            case "layout/empty_section_cell_0":
                return R.layout.empty_section_cell;
            case "layout/enable_location_fragment_0":
                return R.layout.enable_location_fragment;
            case "layout/enable_notifications_fragment_0":
                return R.layout.enable_notifications_fragment;
            case "layout/event_cell_0":
                return R.layout.event_cell;
            case "layout/event_details_fragment_0":
                return R.layout.event_details_fragment;
            case "layout/event_details_header_view_0":
                return R.layout.event_details_header_view;
            case "layout/event_friends_going_fragment_0":
                return R.layout.event_friends_going_fragment;
            case "layout/event_horizontal_cell_0":
                return R.layout.event_horizontal_cell;
            // The event information cell returns an id that only the single-view method handles.
            // Compare map_information_cell further down, whose id both overloads accept.
            case "layout/event_information_cell_0":
                return R.layout.event_information_cell;
            case "layout/event_invitation_cell_0":
                return R.layout.event_invitation_cell;
            case "layout/event_invitation_details_cell_0":
                return R.layout.event_invitation_details_cell;
            case "layout/event_invitations_fragment_0":
                return R.layout.event_invitations_fragment;
            case "layout/event_invite_friend_cell_0":
                return R.layout.event_invite_friend_cell;
            case "layout/event_invite_friends_fragment_0":
                return R.layout.event_invite_friends_fragment;
            case "layout/event_invite_tutorial_overlay_dialog_0":
                return R.layout.event_invite_tutorial_overlay_dialog;
            case "layout/event_time_cell_0":
                return R.layout.event_time_cell;
            case "layout/event_venue_cell_0":
                return R.layout.event_venue_cell;
            case "layout/event_venue_details_fragment_0":
                return R.layout.event_venue_details_fragment;
            case "layout/event_venue_details_header_view_0":
                return R.layout.event_venue_details_header_view;
            case "layout/event_venue_horizontal_cell_0":
                return R.layout.event_venue_horizontal_cell;
            case "layout/event_venue_information_cell_0":
                return R.layout.event_venue_information_cell;
            case "layout/event_venue_time_cell_0":
                return R.layout.event_venue_time_cell;
            case "layout/event_venue_time_horizontal_cell_0":
                return R.layout.event_venue_time_horizontal_cell;
            case "layout/famous_entity_cell_0":
                return R.layout.famous_entity_cell;
            case "layout/famous_entity_details_fragment_0":
                return R.layout.famous_entity_details_fragment;
            case "layout/famous_entity_header_view_0":
                return R.layout.famous_entity_header_view;
            case "layout/famous_entity_horizontal_cell_0":
                return R.layout.famous_entity_horizontal_cell;
            case "layout/famous_entity_information_cell_0":
                return R.layout.famous_entity_information_cell;
            // Short names work the same way as long ones. "layout/faq_fragment_0" gives
            // R.layout.faq_fragment, which then yields FaqFragmentBinding from the single-view
            // method.
            case "layout/faq_fragment_0":
                return R.layout.faq_fragment;
            case "layout/find_fragment_0":
                return R.layout.find_fragment;
            case "layout/find_tutorial_overlay_dialog_0":
                return R.layout.find_tutorial_overlay_dialog;
            case "layout/follow_all_cell_0":
                return R.layout.follow_all_cell;
            case "layout/follow_facebook_friends_fragment_0":
                return R.layout.follow_facebook_friends_fragment;
            case "layout/follow_facebook_friends_header_view_0":
                return R.layout.follow_facebook_friends_header_view;
            case "layout/follow_friend_cell_0":
                return R.layout.follow_friend_cell;
            case "layout/follow_request_cell_0":
                return R.layout.follow_request_cell;
            case "layout/follow_request_details_cell_0":
                return R.layout.follow_request_details_cell;
            case "layout/follow_requests_fragment_0":
                return R.layout.follow_requests_fragment;
            // The followers and followings tags differ by a few letters, so a typo here can
            // silently return the other layout's id.
            case "layout/followers_fragment_0":
                return R.layout.followers_fragment;
            case "layout/followings_fragment_0":
                return R.layout.followings_fragment;
            case "layout/forgot_password_fragment_0":
                return R.layout.forgot_password_fragment;
            case "layout/friend_cell_0":
                return R.layout.friend_cell;
            case "layout/google_play_music_cell_0":
                return R.layout.google_play_music_cell;
            case "layout/help_and_feedback_fragment_0":
                return R.layout.help_and_feedback_fragment;
            case "layout/home_activity_0":
                return R.layout.home_activity;
            // Both home tab tags map to ids that only the single-view method handles.
            // badge_tab_view, near the top, is the tab-like layout that both overloads accept.
            case "layout/home_tab_badged_view_0":
                return R.layout.home_tab_badged_view;
            case "layout/home_tab_view_0":
                return R.layout.home_tab_view;
            // The generic information cell's tag gives an id that only the single-view method
            // handles.
            case "layout/information_cell_0":
                return R.layout.information_cell;
            case "layout/inspire_me_fragment_0":
                return R.layout.inspire_me_fragment;
            case "layout/inspire_me_tutorial_overlay_dialog_0":
                return R.layout.inspire_me_tutorial_overlay_dialog;
            case "layout/location_fragment_0":
                return R.layout.location_fragment;
            case "layout/location_list_sub_fragment_0":
                return R.layout.location_list_sub_fragment;
            case "layout/location_map_sub_fragment_0":
                return R.layout.location_map_sub_fragment;
            case "layout/map_activity_0":
                return R.layout.map_activity;
            case "layout/map_event_page_view_0":
                return R.layout.map_event_page_view;
            // This tag and the next give the two map cell ids that both binder overloads accept.
            case "layout/map_information_cell_0":
                return R.layout.map_information_cell;
            case "layout/map_social_information_cell_0":
                return R.layout.map_social_information_cell;
            case "layout/map_venue_page_view_0":
                return R.layout.map_venue_page_view;
            case "layout/message_dialog_0":
                return R.layout.message_dialog;
            case "layout/my_playlist_details_menu_fragment_0":
                return R.layout.my_playlist_details_menu_fragment;
            // The navigation bar tag gives an id that both overloads accept. Its constructor can
            // be fed one root or several.
            case "layout/navigation_bar_view_0":
                return R.layout.navigation_bar_view;
            case "layout/news_activity_tutorial_overlay_dialog_0":
                return R.layout.news_activity_tutorial_overlay_dialog;
            case "layout/news_alert_cell_0":
                return R.layout.news_alert_cell;
            case "layout/news_alerts_fragment_0":
                return R.layout.news_alerts_fragment;
            case "layout/news_alerts_tutorial_overlay_dialog_0":
                return R.layout.news_alerts_tutorial_overlay_dialog;
            case "layout/news_feed_calendar_multi_change_cell_0":
                return R.layout.news_feed_calendar_multi_change_cell;
            case "layout/news_feed_calendar_single_change_cell_0":
                return R.layout.news_feed_calendar_single_change_cell;
            case "layout/news_feed_fragment_0":
                return R.layout.news_feed_fragment;
            case "layout/news_feed_horizontal_cell_0":
                return R.layout.news_feed_horizontal_cell;
            case "layout/news_feed_new_partner_cell_0":
                return R.layout.news_feed_new_partner_cell;
            case "layout/news_feed_new_tickets_cell_0":
                return R.layout.news_feed_new_tickets_cell;
            case "layout/news_feed_playlist_created_cell_0":
                return R.layout.news_feed_playlist_created_cell;
            case "layout/news_feed_playlist_multi_change_cell_0":
                return R.layout.news_feed_playlist_multi_change_cell;
            case "layout/news_feed_playlist_single_change_cell_0":
                return R.layout.news_feed_playlist_single_change_cell;
            case "layout/news_feed_show_all_horizontal_cell_0":
                return R.layout.news_feed_show_all_horizontal_cell;
            case "layout/news_fragment_0":
                return R.layout.news_fragment;
            case "layout/notification_settings_fragment_0":
                return R.layout.notification_settings_fragment;
            case "layout/onboarding_add_playlists_cell_0":
                return R.layout.onboarding_add_playlists_cell;
            case "layout/onboarding_add_playlists_fragment_0":
                return R.layout.onboarding_add_playlists_fragment;
            case "layout/onboarding_add_playlists_header_view_0":
                return R.layout.onboarding_add_playlists_header_view;
            case "layout/onboarding_tutorial_fragment_0":
                return R.layout.onboarding_tutorial_fragment;
            case "layout/onboarding_tutorial_page_fragment_0":
                return R.layout.onboarding_tutorial_page_fragment;
            // option_picker_dialog's id is handled only by the single-view method.
            // option_picker_view, in the next case, is handled by both.
            case "layout/option_picker_dialog_0":
                return R.layout.option_picker_dialog;
            case "layout/option_picker_view_0":
                return R.layout.option_picker_view;
            case "layout/organisation_cell_0":
                return R.layout.organisation_cell;
            case "layout/organisation_details_fragment_0":
                return R.layout.organisation_details_fragment;
            case "layout/organisation_details_header_view_0":
                return R.layout.organisation_details_header_view;
            case "layout/organisation_information_cell_0":
                return R.layout.organisation_information_cell;
            case "layout/playlist_cell_0":
                return R.layout.playlist_cell;
            case "layout/playlist_details_fragment_0":
                return R.layout.playlist_details_fragment;
            case "layout/playlist_details_header_view_0":
                return R.layout.playlist_details_header_view;
            case "layout/playlist_details_menu_activity_0":
                return R.layout.playlist_details_menu_activity;
            case "layout/playlist_details_options_tutorial_overlay_dialog_0":
                return R.layout.playlist_details_options_tutorial_overlay_dialog;
            // Worked case: the name playlist_details_page_view_1 plus the suffix "_0" gives this
            // tag. Only the final "_0" is the suffix, so "layout/playlist_details_page_view_1" on
            // its own returns 0.
            case "layout/playlist_details_page_view_1_0":
                return R.layout.playlist_details_page_view_1;
            case "layout/playlist_edit_sources_fragment_0":
                return R.layout.playlist_edit_sources_fragment;
            case "layout/playlist_edit_sources_modal_fragment_0":
                return R.layout.playlist_edit_sources_modal_fragment;
            case "layout/playlist_follower_cell_0":
                return R.layout.playlist_follower_cell;
            case "layout/playlist_followers_fragment_0":
                return R.layout.playlist_followers_fragment;
            case "layout/playlist_horizontal_cell_0":
                return R.layout.playlist_horizontal_cell;
            case "layout/playlist_invitation_cell_0":
                return R.layout.playlist_invitation_cell;
            case "layout/playlist_invitation_details_cell_0":
                return R.layout.playlist_invitation_details_cell;
            case "layout/playlist_invitations_fragment_0":
                return R.layout.playlist_invitations_fragment;
            case "layout/playlist_invite_friend_cell_0":
                return R.layout.playlist_invite_friend_cell;
            case "layout/playlist_invite_friends_fragment_0":
                return R.layout.playlist_invite_friends_fragment;
            case "layout/playlist_set_location_fragment_0":
                return R.layout.playlist_set_location_fragment;
            // playlists_fragment and user_playlists_fragment, further down, need separate tags.
            // Their names share a suffix, but neither tag is a prefix match of the other, since
            // matching is exact.
            case "layout/playlists_fragment_0":
                return R.layout.playlists_fragment;
            case "layout/playlists_invite_tutorial_overlay_dialog_0":
                return R.layout.playlists_invite_tutorial_overlay_dialog;
            case "layout/playlists_tutorial_overlay_dialog_0":
                return R.layout.playlists_tutorial_overlay_dialog;
            case "layout/post_login_activity_0":
                return R.layout.post_login_activity;
            case "layout/profile_footer_view_0":
                return R.layout.profile_footer_view;
            case "layout/profile_fragment_0":
                return R.layout.profile_fragment;
            case "layout/profile_header_view_0":
                return R.layout.profile_header_view;
            case "layout/profile_tutorial_overlay_dialog_0":
                return R.layout.profile_tutorial_overlay_dialog;
            case "layout/public_playlist_details_menu_fragment_0":
                return R.layout.public_playlist_details_menu_fragment;
            case "layout/recent_search_cell_0":
                return R.layout.recent_search_cell;
            case "layout/recent_searches_header_view_0":
                return R.layout.recent_searches_header_view;
            case "layout/rename_playlist_dialog_0":
                return R.layout.rename_playlist_dialog;
            case "layout/report_issue_fragment_0":
                return R.layout.report_issue_fragment;
            case "layout/respond_to_event_invite_dialog_0":
                return R.layout.respond_to_event_invite_dialog;
            case "layout/revl_setting_cell_0":
                return R.layout.revl_setting_cell;
            case "layout/scan_my_music_activity_0":
                return R.layout.scan_my_music_activity;
            case "layout/scan_my_music_fragment_0":
                return R.layout.scan_my_music_fragment;
            case "layout/scan_my_music_header_view_0":
                return R.layout.scan_my_music_header_view;
            case "layout/search_results_fragment_0":
                return R.layout.search_results_fragment;
            case "layout/search_results_show_all_fragment_0":
                return R.layout.search_results_show_all_fragment;
            case "layout/search_tutorial_overlay_dialog_0":
                return R.layout.search_tutorial_overlay_dialog;
            case "layout/section_footer_cell_0":
                return R.layout.section_footer_cell;
            case "layout/section_header_cell_0":
                return R.layout.section_header_cell;
            case "layout/select_all_cell_0":
                return R.layout.select_all_cell;
            case "layout/select_event_venue_time_cell_0":
                return R.layout.select_event_venue_time_cell;
            case "layout/select_famous_entity_cell_0":
                return R.layout.select_famous_entity_cell;
            case "layout/select_organisation_cell_0":
                return R.layout.select_organisation_cell;
            case "layout/select_venue_cell_0":
                return R.layout.select_venue_cell;
            // The three setting cell tags that start here each give a distinct id. A one-word slip
            // between them yields another valid layout rather than 0.
            case "layout/setting_cell_0":
                return R.layout.setting_cell;
            case "layout/setting_title_cell_0":
                return R.layout.setting_title_cell;
            case "layout/setting_title_indicator_cell_0":
                return R.layout.setting_title_indicator_cell;
            case "layout/settings_fragment_0":
                return R.layout.settings_fragment;
            case "layout/show_all_fragment_0":
                return R.layout.show_all_fragment;
            case "layout/sign_in_fragment_0":
                return R.layout.sign_in_fragment;
            case "layout/sign_up_fragment_0":
                return R.layout.sign_up_fragment;
            case "layout/sign_up_with_email_fragment_0":
                return R.layout.sign_up_with_email_fragment;
            case "layout/sign_up_with_social_network_fragment_0":
                return R.layout.sign_up_with_social_network_fragment;
            // This is the last of the eight tags whose ids both binder overloads accept.
            case "layout/social_information_cell_0":
                return R.layout.social_information_cell;
            case "layout/spinner_cell_0":
                return R.layout.spinner_cell;
            case "layout/spinner_dialog_cell_0":
                return R.layout.spinner_dialog_cell;
            case "layout/splash_activity_0":
                return R.layout.splash_activity;
            case "layout/spotify_cell_0":
                return R.layout.spotify_cell;
            case "layout/tickets_cell_0":
                return R.layout.tickets_cell;
            case "layout/user_cell_0":
                return R.layout.user_cell;
            case "layout/user_details_follow_tutorial_overlay_dialog_0":
                return R.layout.user_details_follow_tutorial_overlay_dialog;
            case "layout/user_details_fragment_0":
                return R.layout.user_details_fragment;
            case "layout/user_details_header_view_0":
                return R.layout.user_details_header_view;
            case "layout/user_horizontal_cell_0":
                return R.layout.user_horizontal_cell;
            // The user playlists tag gives its own id, separate from playlists_fragment.
            case "layout/user_playlists_fragment_0":
                return R.layout.user_playlists_fragment;
            case "layout/username_cell_0":
                return R.layout.username_cell;
            case "layout/venue_cell_0":
                return R.layout.venue_cell;
            case "layout/venue_details_fragment_0":
                return R.layout.venue_details_fragment;
            case "layout/venue_details_header_view_0":
                return R.layout.venue_details_header_view;
            case "layout/venue_information_cell_0":
                return R.layout.venue_information_cell;
            case "layout/view_list_grouping_cell_0":
                return R.layout.view_list_grouping_cell;
            case "layout/webview_activity_0":
                return R.layout.webview_activity;
            // This is the last tag. A new layout needs its tag placed before the default, with its
            // own return.
            case "layout/white_section_footer_cell_0":
                return R.layout.white_section_footer_cell;
            // Any tag not listed gives 0, for example "layout/unknown_0". The caller then passes 0
            // to getDataBinder, which returns null as long as no layout constant equals 0.
            default:
                return 0;
        }
    }

    /**
     * Name of a BR id. The layouts declare no variables, so the only id is 0, BR._all.
     */
    String convertBrIdToString(int id) {
        // Only 0 has a name. convertBrIdToString(0) returns "_all", while 1, -1 or any other value
        // returns null, so a caller must handle null for every nonzero id.
        return id == 0 ? "_all" : null;
    }
}
