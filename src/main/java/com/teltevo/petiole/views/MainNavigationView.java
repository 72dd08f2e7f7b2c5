/*
 * Side navigation menu that acts as its own item listener. At construction it chooses a header
 * layout based on whether UserAuthorizer reports a logged-in user. For a logged-in user, the
 * header shows the current user's email and name. Selecting an item either starts an about, terms
 * or privacy activity, or sends a support email. The terms and privacy items first log an event
 * tagged "main_menu" through FabricLogger.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.teltevo.petiole.R;
import com.teltevo.petiole.activity.AboutActivity;
import com.teltevo.petiole.activity.PrivacyPolicyActivity;
import com.teltevo.petiole.activity.TermOfServiceActivity;
import com.teltevo.petiole.models.CurrentUser;
import com.teltevo.petiole.services.EmailSender;
import com.teltevo.petiole.services.FabricLogger;
import com.teltevo.petiole.services.UserAuthorizer;

public class MainNavigationView extends NavigationView implements NavigationView.OnNavigationItemSelectedListener
{
    public MainNavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.setNavigationItemSelectedListener(this);

        if(UserAuthorizer.is_logged())
        {
            inflateHeaderView(R.layout.main_menu_header);

            // The menu is cleared before inflating, so the items from the resource are not added
            // on top of existing ones.
            getMenu().clear();
            inflateMenu(R.menu.main_nonauth_menu);

            CurrentUser current_user = CurrentUser.get_current_user();

            // Reads the first header view and expects it to be the one just inflated, which
            // contains the email and name text views.
            View view = getHeaderView(0);

            TextView user_email_text = view.findViewById(R.id.user_email_text);
            TextView user_name_text = view.findViewById(R.id.user_name_text);

            user_email_text.setText(current_user.email());
            user_name_text.setText(current_user.name());
        }
        else
        {
            inflateHeaderView(R.layout.main_nonauth_menu_header);

            getMenu().clear();
            inflateMenu(R.menu.main_nonauth_menu);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        // Returning true marks a handled item as selected. Any other item id returns false and
        // nothing is started.
        switch (menuItem.getItemId())
        {
            case R.id.nav_about:
                about_activity();
                return true;
            case R.id.nav_terms:
                terms_activity();
                return true;
            case R.id.nav_privacy:
                privacy_activity();
                return true;
            case R.id.nav_email_support:
                send_support_email();
                return true;
        }

        return false;
    }

    private void about_activity()
    {
        Intent intent = new Intent(getContext(), AboutActivity.class);

        getContext().startActivity(intent);
    }

    private void privacy_activity()
    {
        // The event is logged before the activity starts, with "main_menu" recorded as the source.
        FabricLogger.privacy_policy_event(getContext(), "main_menu");

        Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);

        getContext().startActivity(intent);
    }

    private void terms_activity()
    {
        FabricLogger.terms_of_service_event(getContext(), "main_menu");

        Intent intent = new Intent(getContext(), TermOfServiceActivity.class);

        getContext().startActivity(intent);
    }

    private void send_support_email()
    {
        // A new EmailSender is created for each request, and sending is left entirely to it.
        EmailSender emailSender = new EmailSender();

        emailSender.send_feedback(getContext());
    }
}
