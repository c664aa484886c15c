/*
 * Restricts the friends list to phone contacts by gating each reload on a stored ask flag and a
 * stored readable-contact count. The first reload while the flag is unset shows a dialog.
 * Confirming it stores the flag and the count, then either loads contacts in a task or shows a
 * guide view. Once the flag is set, a count above -1 reloads through the base list, and any other
 * count shows the guide view. onStart also shows or hides a bind-mobile prompt, and it refreshes
 * when the stored count differs from the one read when the view was created.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.ContactsUploader;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.view.ConfirmDialog;
import com.duowan.rtquiz.view.ContactGuideView;
import com.duowan.rtquiz.activity.BindMobileActivity;

public class FriendsContactsFragment extends FriendsListFragment {
    /**
     * Returns true only when the fragment is detached and nothing is shown. It returns false once
     * the dialog is up.
     */
    private boolean showContactPermissionDialog() {
        if (getActivity() == null) {
            return true;
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.dialog_title_contact);
        dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (getActivity() == null) {
                    return;
                }

                Context context = getActivity().getApplicationContext();
                SettingsPrefs.setAskContact(context, true);
                int count = AppUtils.getVisibleContactCount(context);
                SettingsPrefs.setReadableContact(context, count);
                // A count of -1 or lower means the contacts cannot be read, so the guide view
                // replaces the list instead of starting the task.
                if (count > -1) {
                    new FriendsContactsTask(FriendsContactsFragment.this, getActivity()).execute(new String[0]);
                } else {
                    refreshList.setStateView(new ContactGuideView(context, false));
                }
            }
        });
        // Declining stores nothing. The ask flag stays unset, so the next reload shows this dialog
        // again.
        dialog.setNegativeButton(R.string.dialog_no_thanks,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        dialog.show();
        return false;
    }

    private int contactState;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchInput.setHint(R.string.hint_friends_search_contact);

        Context context = view.getContext();
        // Kept so that onStart() can refresh the list if the stored count changes after this view was
        // created, for example after the dialog stores a new one.
        contactState = SettingsPrefs.getReadableContact(context);
        // Uploading starts only when the stored readable count is above -1.
        if (contactState > -1) {
            new ContactsUploader(context).start();
        }
    }

    @Override
    protected String getPageTag() {
        return "9000_goto_contact_page";
    }

    @Override
    protected String getSearchTag() {
        return "9500_search_contact";
    }

    @Override
    protected void reloadList() {
        if (getActivity() == null) {
            return;
        }

        FragmentActivity context = getActivity();
        if (!SettingsPrefs.isAskContact(context)) {
            showContactPermissionDialog();
            return;
        }
        int readableContact = SettingsPrefs.getReadableContact(context);
        if (readableContact > -1) {
            super.reloadList();
        } else {
            refreshList.setStateView(new ContactGuideView(context, false));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() == null) {
            return;
        }

        // For a user with no mobile number, the header row is shown as a tap target that opens the
        // bind screen. Otherwise the row is hidden. When no user is stored, the row is left as it
        // was.
        if (headerLabel != null) {
            UserInfo user = UserAccount.getUser(getActivity());
            if (user != null) {
                if (user.mobileNum == null) {
                    headerLabel.setText(R.string.label_friends_bind_mobile);
                    ((ViewGroup) headerLabel.getParent()).setVisibility(View.VISIBLE);
                    headerLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() == null) {
                                return;
                            }

                            Intent intent = new Intent(getActivity(), BindMobileActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    ((ViewGroup) headerLabel.getParent()).setVisibility(View.GONE);
                }
            }
        }

        if (SettingsPrefs.getReadableContact(getActivity()) != contactState && refreshList != null)
            refreshList.onRefresh();
    }
}
