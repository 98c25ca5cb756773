/*
 * Shows the user's push notification switches in a list with a sticky section header. Settings are
 * fetched from the server and turned into ten row maps, each with a field key, title, description
 * and value; GLOBAL must stay first because bindSettingCell uses row 0 to enable or disable the
 * other rows. Every setting cell reports its toggles to onSettingChanged, which updates the row
 * map, turns device push on or off for GLOBAL and sends that single field through saveSetting. A
 * failed save flips the stored value back and redraws the list.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.thirdparty.LinearLayoutManagerWithSmoothScroller;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.cells.SettingCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;
import world.revl.revl.views.viewholders.DataBindingViewHolder;

public class NotificationSettingsFragment extends BaseFragment implements SettingCell.SettingCellObserver {
	public static NotificationSettingsFragment newInstance() {
		return new NotificationSettingsFragment();
	}


	private RecyclerView recyclerView;
	private NotificationSettingsRecyclerViewAdapter adapter;
	private LoadingView loadingView;
	/**
	 * Replaced by a fixed-size list in populateItems, so rows can be changed in place but never
	 * added or removed.
	 */
	private List<JsonMap> items = new ArrayList<>();

	/**
	 * The raw server response; populateItems reads one boolean per known key from it.
	 */
	private JsonMap settings;


//region overrides


	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewDataBinding b = DataBindingUtil.inflate(inflater, R.layout.notification_settings_fragment, container, false);

		return b.getRoot();
	}


	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		loadingView.setPullToRefreshColour(Color.BLACK);
		setLoading(false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// Settings rows do not change the list's size, so fixed size is kept.
		recyclerView.setHasFixedSize(true);
		adapter = new NotificationSettingsRecyclerViewAdapter();
		recyclerView.setAdapter(adapter);
		StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
		recyclerView.addItemDecoration(headersDecor);

		fetchSettings();
	}


//endregion


	private void setLoading(boolean isLoading) {
		// Guards against calls made before the view exists, such as a request callback arriving
		// after the view is gone.
		if (loadingView != null) {
			if (isLoading) loadingView.show();
			else loadingView.hide();
		}
	}


	private void fetchSettings() {
		setLoading(true);
		REVLService.getInstance().fetchNotificationSettings(new RestClient.RestMethodCompletionHandler() {
			@Override public void onCompleted(int tag, JsonMap result, Throwable error, RestMethod restMethod) {
				// On error the error is logged, the loading view is hidden and the list keeps its old
				// rows. A null result without error keeps the old rows and also hides the loading view.
				if (error == null) {
					settings = result;
					populateItems();
				} else {
					Log.d(logTag, "Fetching notification settings failed", error);
				}
				setLoading(false);
			}
		});
	}


	private void populateItems() {
		// populate a list of fields for binding
		if (settings != null) {
			// Every row map uses these same four keys, which the cells and onSettingChanged read
			// back.
			String[] keys = new String[] {
					"SettingFieldKey",
					"SettingTitleKey",
					"SettingDescriptionKey",
					"SettingValueKey"
			};

			// A key missing from the server response shows as off, because every value falls back
			// to false.
			JsonMap[] maps = new JsonMap[] {
					new JsonMap(keys, new Object[] {
							"GLOBAL",
							"",
							"Enable push notifications",
							settings.getBoolean("GLOBAL", false)
					}),
					new JsonMap(keys, new Object[] {
							"TICKETS_ON_SALE",
							"",
							"Tickets go on sale for events saved in your calendar",
							settings.getBoolean("TICKETS_ON_SALE", false)
					}),
					new JsonMap(keys, new Object[] {
							"EVENT_CHANGES",
							"",
							"Event changes and cancellations for events saved in your calendar",
							settings.getBoolean("EVENT_CHANGES", false)
					}),
					new JsonMap(keys, new Object[] {
							"NEW_FOLLOWERS",
							"",
							"New followers",
							settings.getBoolean("NEW_FOLLOWERS", false)
					}),
					new JsonMap(keys, new Object[] {
							"NEW_PLAYLIST_FOLLOWERS",
							"",
							"New PLAYlist followers",
							settings.getBoolean("NEW_PLAYLIST_FOLLOWERS", false)
					}),
					new JsonMap(keys, new Object[] {
							"EVENT_INVITE",
							"",
							"Someone invites you to an event or accepts your invitation",
							settings.getBoolean("EVENT_INVITE", false)
					}),
					new JsonMap(keys, new Object[] {
							"PLAYLIST_INVITE",
							"",
							"Someone invites you to collaborate on a PLAYlist or accepts your invitation",
							settings.getBoolean("PLAYLIST_INVITE", false)
					}),
					new JsonMap(keys, new Object[] {
							"REQUEST_FOLLOW",
							"",
							"Someone requests to follow you or accepts your request",
							settings.getBoolean("REQUEST_FOLLOW", false)
					}),
					new JsonMap(keys, new Object[] {
							"FRIENDS_JOIN",
							"",
							"Your Facebook friends join REVL (Facebook registration required)",
							settings.getBoolean("FRIENDS_JOIN", false)
					}),
					new JsonMap(keys, new Object[] {
							"MARKETING",
							"",
							"Offers & promotions from REVL",
							settings.getBoolean("MARKETING", false)
					})
			};

			items = Arrays.asList(maps);
		}

		// Notifies even when settings is null, so the list redraws with whatever rows it already
		// had.
		adapter.notifyDataSetChanged();
	}


//region SettingCellObserver


	@Override public void onSettingChanged(SettingCell sender, boolean switchState) {
		JsonMap data = sender.getData();
		if (data != null) {
			// None of the rows built here set the reverse flag, so it reads false and the stored
			// value equals the switch; with the flag true, switching on would store false.
			boolean reverseLogic = data.getBoolean("SettingReverseLogicKey", false);
			boolean newSwitchState = reverseLogic != switchState;

			data.put("SettingValueKey", newSwitchState);
			if (data.getString("SettingFieldKey", "").equalsIgnoreCase("GLOBAL")) {
				// Device push follows the raw switch state: on enables and registers the push
				// token, off disables and unsubscribes.
				if (switchState) {
					SettingsManager.getInstance().setPushEnabled(true);
					SettingsManager.getInstance().registerPushToken();
				} else {
					SettingsManager.getInstance().setPushEnabled(false);
					SettingsManager.getInstance().unsubscribePush();
				}

				// refresh the rows once when the GLOBAL setting changes
				adapter.notifyDataSetChanged();
			}

			// Only the field that changed is sent to the server, not the whole settings map.
			saveSetting(data.getString("SettingFieldKey", ""), newSwitchState);
		}
	}


	/** Update the single setting */
	private void saveSetting(final String setting, final Object value) {
		REVLService.getInstance().updateNotificationSettings(new JsonMap(new String[] {setting}, new Object[] {value}), new RestClient.RestMethodCompletionHandler() {
			@Override public void onCompleted(int tag, JsonMap result, Throwable error, RestMethod restMethod) {
				// Failures are logged and the local value and the switch go back to the old state.
				if (error != null) {
					Log.d(logTag, "Saving notification setting failed", error);
					for (JsonMap item : items) {
						// Only boolean values are reverted, and only on the row whose field key
						// matches; for example, a failed save of true for MARKETING sets that row
						// back to false.
						if (value instanceof Boolean && setting.equals(item.getString("SettingFieldKey", ""))) {
							item.put("SettingValueKey", !(Boolean) value);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


//endregion


	public class NotificationSettingsRecyclerViewAdapter extends HeaderFooterRecyclerAdapter implements StickyRecyclerHeadersAdapter {

		//region HeaderFooterRecyclerAdapter


		@Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
			return createHeaderCell(parent);
		}


		@Override public int getContentItemCount() {
			// Guards against a null list, in which case the adapter shows no content rows.
			return items != null ? items.size() : 0;
		}


		@Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
			bindHeaderCell((BaseCellViewHolder) holder, i);
		}


		@Override public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
			return createSettingCell(parent, viewType);
		}


		@Override public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindSettingCell((DataBindingViewHolder) holder, position);
		}


		//endregion HeaderFooterRecyclerAdapter


		//region StickyRecyclerAdapter


		@Override public long getHeaderId(int position) {
			// Positions in any section after the first share header id 0, so they stick under one
			// header; other positions get -1.
			return getSection(position) > 0 ? 0 : -1;
		}


		//endregion StickyRecyclerAdapter


		//region view holder creators


		public BaseCellViewHolder createHeaderCell(ViewGroup parent) {
			ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.section_header_cell, parent, false);
			return new BaseCellViewHolder(b);
		}


		public DataBindingViewHolder createSettingCell(ViewGroup parent, int viewType) {
			ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.setting_cell, parent, false);
			SettingCell cell = (SettingCell) b.getRoot();
			// Cells are recycled across rows, so the observer is set once at creation and the
			// changed row is found later through the cell's own data.
			cell.setObserver(NotificationSettingsFragment.this);
			return new DataBindingViewHolder(b);
		}


		//endregion view holder creators


		//region view holder binding


		public void bindHeaderCell(BaseCellViewHolder holder, int position) {
			int section = getSection(position);
			// Only section 1 gets header text; other header holders are left as they are.
			if (section == 1) {
				holder.getCell().setData(new JsonMap(new String[] {"description"}, new Object[] {"CUSTOMISE YOUR NOTIFICATIONS"}));
			}
		}


		public void bindSettingCell(DataBindingViewHolder holder, int position) {
			SettingCell cell = (SettingCell) holder.getBinding().getRoot();

			// Row 0 is the GLOBAL switch and is always enabled, so the user can always turn
			// notifications back on.
			if (position == 0) {
				cell.setData(items.get(position));
				cell.setEnabled(true);
			} else {
				JsonMap parentSetting = items.get(0);
				cell.setData(items.get(position));
				// Other rows follow GLOBAL's stored value, defaulting to enabled if it is missing;
				// when GLOBAL is off, every other row is shown disabled after the full refresh in
				// onSettingChanged.
				cell.setEnabled(parentSetting.getBoolean("SettingValueKey", true));
			}
		}


		//endregion view holder binding
	}
}
