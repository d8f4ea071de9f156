/*
 * Keeps a process-wide UserController holding a context and a user; getInstance builds it on the
 * first call and returns that same object afterwards, ignoring later arguments.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.models.User;

public class UserController
{
    private static UserController instance;
    private Context context;
    private User user;

    public UserController(Context context, User user){
        this.context = context;
        this.user = user;
    }

    public static UserController getInstance(Context context, User user)
    {
        if(instance == null)
            instance = new UserController(context, user);

        return instance;
    }

}
