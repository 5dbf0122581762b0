/*
 * Shows a teacher's action menu for one class member. From it the teacher can open credit entry,
 * open the group list, or make the member group leader or class leader. initView reads the
 * member's ids, names, leader flags and status from the launching intent, and setTitle binds the
 * views and fills the labels from those fields. Each leader choice passes through a confirm dialog
 * and then a POST sent with LLAsyPostImageTask, whose parsed Commonality comes back to showResult.
 * The string flags isGroupLeader and isClassLeader are shared by the dialogs, showResult and
 * onActivityResult, and decide whether a request is sent at all.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyTeacherMemberMenu_Activity extends BaseActivity implements Qry,
		OnClickListener {

	private Intent intent;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left, liner_goodstype;
	public ImageView item1;
	/**
	 * Member data copied from the launching intent; the two leader flags count as yes only when
	 * equal to "1".
	 */
	private String sceneId, classId, playerId, playerName, groupId, groupName,
			isGroupLeader, isClassLeader;
	private ShowProgress showProgress;
	private TextView myteacher_membermenu1, myteacher_membermenu2,
			myteacher_membermenu3, myteacher_membermenu4;
	private LinearLayout myteacher_membermenu22, myteacher_membermenu33,
			myteacher_membermenu44;
	private TextView myteacher_membermenu2_tip, myteacher_membermenu3_tip,
			myteacher_membermenu4_tip;
	/**
	 * When "1", setTitle hides the credit entry row myteacher_membermenu1.
	 */
	private String status;

	/**
	 * Holds whichever confirm dialog was built last; each dialog method replaces it, and the
	 * button listeners dismiss through this field.
	 */
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void initView() {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this
				.setContentView(R.layout.activity_teacher_member_menu);
		// Creates the cookie sync manager instance before any request from this screen runs.
		CookieSyncManager.createInstance(context);
		intent = this.getIntent();
		// Every field is read only when sceneId is present, and setTitle calls equals on
		// isGroupLeader, isClassLeader, groupId and status, so the launcher must pass all these
		// extras or setTitle throws.
		if (intent.hasExtra("sceneId")) {
			sceneId = intent.getStringExtra("sceneId");
			classId = intent.getStringExtra("classId");
			playerId = intent.getStringExtra("playerId");
			playerName = intent.getStringExtra("playerName");
			groupId = intent.getStringExtra("groupId");
			groupName = intent.getStringExtra("groupName");
			isGroupLeader = intent.getStringExtra("isGroupLeader");
			isClassLeader = intent.getStringExtra("isClassLeader");
			status = intent.getStringExtra("status");
		}
		// Must run after the extras are read, since it fills the labels from these fields.
		this.setTitle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying groupId changes the member's group. The label then shows the
		// new group, and the leader label and flag are reset to no.
		if (data != null) {
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("groupId")) {
					groupId = data.getStringExtra("groupId");
					groupName = data.getStringExtra("groupName");
					myteacher_membermenu2_tip.setText(groupName);
					myteacher_membermenu3_tip.setText(this.getResources()
							.getString(R.string.myteacher_membermenu_no));
					// With the flag back at "0", confirming the group-leader dialog sends the
					// request again instead of showing the already-leader toast.
					isGroupLeader = "0";
				}
			}
		}
	}

	/**
	 * Binds header and menu views, routes their clicks to onClick, and sets the three tip labels
	 * from the intent fields.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) this.findViewById(R.id.item2);
		item2.setText(playerName);
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) this.findViewById(R.id.item1);
		this.item1.setVisibility(View.VISIBLE);
		this.item1.setOnClickListener(this);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this
				.findViewById(R.id.liner_goodstype);
		this.liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		myteacher_membermenu1 = (TextView) this
				.findViewById(R.id.myteacher_membermenu1);
		myteacher_membermenu1.setOnClickListener(this);
		myteacher_membermenu2 = (TextView) this
				.findViewById(R.id.myteacher_membermenu2);
		myteacher_membermenu3 = (TextView) this
				.findViewById(R.id.myteacher_membermenu3);
		myteacher_membermenu4 = (TextView) this
				.findViewById(R.id.myteacher_membermenu4);
		// Clicks are taken by the row containers ending in 22, 33 and 44, not by the inner
		// TextViews myteacher_membermenu2 to 4.
		myteacher_membermenu22 = (LinearLayout) this
				.findViewById(R.id.myteacher_membermenu22);
		myteacher_membermenu22.setOnClickListener(this);
		myteacher_membermenu33 = (LinearLayout) this
				.findViewById(R.id.myteacher_membermenu33);
		myteacher_membermenu33.setOnClickListener(this);
		myteacher_membermenu44 = (LinearLayout) this
				.findViewById(R.id.myteacher_membermenu44);
		myteacher_membermenu44.setOnClickListener(this);
		myteacher_membermenu2_tip = (TextView) this
				.findViewById(R.id.myteacher_membermenu2_tip);
		myteacher_membermenu3_tip = (TextView) this
				.findViewById(R.id.myteacher_membermenu3_tip);
		myteacher_membermenu4_tip = (TextView) this
				.findViewById(R.id.myteacher_membermenu4_tip);
		myteacher_membermenu2_tip.setText(groupName);

		if (isGroupLeader.equals("1"))
			myteacher_membermenu3_tip.setText(MyTeacherMemberMenu_Activity.this
					.getResources().getString(R.string.myteacher_membermenu_yes));
		else
			myteacher_membermenu3_tip.setText(MyTeacherMemberMenu_Activity.this
					.getResources().getString(R.string.myteacher_membermenu_no));

		if (isClassLeader.equals("1"))
			myteacher_membermenu4_tip.setText(MyTeacherMemberMenu_Activity.this
					.getResources().getString(R.string.myteacher_membermenu_yes));
		else
			myteacher_membermenu4_tip.setText(MyTeacherMemberMenu_Activity.this
					.getResources().getString(R.string.myteacher_membermenu_no));
		// A member whose groupId is empty has no group to lead, so the group-leader row is hidden.
		if (groupId.equals(""))
			myteacher_membermenu33.setVisibility(View.GONE);

		if (status.equals("1"))
			myteacher_membermenu1.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area and item1 behave the same: pop this page from ScreenManager's stack and
		// finish.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherMemberMenu_Activity.this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherMemberMenu_Activity.this.finish();
			break;

		// The credit screen gets the scene, class, player and group ids; playerName is not passed.
		case R.id.myteacher_membermenu1:
			Intent intent = new Intent(MyTeacherMemberMenu_Activity.this,
					MyTeacherAddCredit_Activity.class);
			intent.putExtra("sceneId", sceneId);
			intent.putExtra("classId", classId);
			intent.putExtra("playerId", playerId);
			intent.putExtra("groupId", groupId);
			ScreenManager.getScreenManager().StartPage(
					MyTeacherMemberMenu_Activity.this, intent, true);
			break;
		// Opens the group list with the member's ids and current groupId.
		case R.id.myteacher_membermenu22:
			Intent intent1 = new Intent(MyTeacherMemberMenu_Activity.this,
					MyTeacherGroupList_Activity.class);
			intent1.putExtra("sceneId", sceneId);
			intent1.putExtra("classId", classId);
			intent1.putExtra("playerId", playerId);
			intent1.putExtra("groupId", groupId);
			ScreenManager.getScreenManager().StartPage(
					MyTeacherMemberMenu_Activity.this, intent1, true);
			break;
		case R.id.myteacher_membermenu33:
			setGroupDialog();
			break;
		case R.id.myteacher_membermenu44:
			setClassDialog();
			break;
		}
	}

	@Override
	public void doQuery() {
	}

	/**
	 * Dispatches on the request id passed to HttpQry, so each leader request lands in its own
	 * branch.
	 */
	@Override
    public void showResult(int id, Object object) {
		if (id == Static.teacherSetGroupManager) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Code 1 means success: show tips5, mark yes and set the flag, so a later confirm
				// shows tips7 instead of resending.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.myteacher_membermenu_tips5));
					myteacher_membermenu3_tip
							.setText(getResources()
									.getString(R.string.myteacher_membermenu_yes));
					isGroupLeader = "1";
				} else {
					// On failure, login_status "2" sends the user back to login; any other failure
					// shows the server's desc text.
					if (commonality.getLogin_status().equals("2"))
						returnLogin();
					else
						customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				// No parsed result arrived, so there is no server desc to show.
			}
		}

		// Same handling for the class-leader request, updating isClassLeader and the class-leader
		// label.
		if (id == Static.teacherSetMonitor) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.myteacher_membermenu_tips5));
					myteacher_membermenu4_tip
							.setText(getResources()
									.getString(R.string.myteacher_membermenu_yes));
					isClassLeader = "1";
				} else {
					if (commonality.getLogin_status().equals("2"))
						returnLogin();
					else
						customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				// No parsed result arrived, so there is no server desc to show.
			}
		}
    }

	/*
	 * 设置小组长接口 POST，传参 sceneId、classId
	 */
	public void setGroupLeader() {
		// sceneId and classId go in the form body, while groupId and playerId are formatted into
		// urlTeacherSetGroupManager in that order.
		Map<String, String> map = new HashMap<String, String>();
		map.put("sceneId", sceneId);
		map.put("classId", classId);
		// teacherSetGroupManager is the id that routes the reply to showResult's first branch.
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry(
						"POST",
						Static.teacherSetGroupManager,
						String.format(Static.urlTeacherSetGroupManager,
								groupId, playerId), map, (File[]) null));
	}

	/*
	 * 设置班长接口 POST
	 */
	public void setClassLeader() {
		// The body stays empty; sceneId, classId and playerId all go into urlTeacherSetMonitor, in
		// that order.
		HashMap<String, String> map = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry(
				"POST", Static.teacherSetMonitor, String.format(Static.urlTeacherSetMonitor,sceneId, classId, playerId), map,
				(File[]) null));
	}

	/*
	 * 设置组长弹框
	 */
	public void setGroupDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.myteacher_membermenu_tips3);
		// Html.fromHtml renders playerName and groupName in bold inside the question asking
		// whether to make this player leader of that group.
		Spanned sp = Html.fromHtml("<font>" + "是否设置 " + "</font><strong>"
				+ playerName + "</strong>" + " 为 <strong>" + groupName
				+ "</strong> 组长");
		m_updateDlg.setMessage(sp);
		m_updateDlg.setLeftButton(R.string.myteacher_membermenu_no,
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.myteacher_membermenu_yes,
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
						// A member already flagged "1" gets the tips7 toast and no request is
						// sent.
						if (isGroupLeader.equals("1"))
							customizeToast
									.SetToastShow(getResources()
											.getString(
													R.string.myteacher_membermenu_tips7));
						else
							setGroupLeader();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}

	/*
	 * 设置班长弹框
	 */
	public void setClassDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.myteacher_membermenu_tips3);
		Spanned sp = Html.fromHtml("<font>" + "是否设置 " + "</font><strong>"
				+ playerName + "</strong>" + " 为班长");
		m_updateDlg.setMessage(sp);
		m_updateDlg.setLeftButton(R.string.myteacher_membermenu_no,
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.myteacher_membermenu_yes,
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
						// As in the group dialog, a member already flagged "1" gets tips8 and
						// setClassLeader is skipped.
						if (isClassLeader.equals("1"))
							customizeToast
									.SetToastShow(getResources()
											.getString(
													R.string.myteacher_membermenu_tips8));
						else
							setClassLeader();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	public void showSuggestMsg() {
		// The old reference is dropped and a ShowProgress is fetched for the loading text. Showing
		// it is posted to the inherited handler and skipped if the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!MyTeacherMemberMenu_Activity.this.isFinishing()) {
					showProgress.showProgress(MyTeacherMemberMenu_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

}
