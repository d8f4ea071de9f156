package br.com.elrotor.models.sma.responses;

import br.com.elrotor.models.User;

/**
 * Answer of the account calls: the user under the key data.
 */
public class UserSuccessResponse {

    private User data;

    public User getData() {
        return data;
    }
}
