/*
 * Checks a create-account form of four text fields (name, e-mail, password, confirmation) and
 * marks each failing field by putting the same message on the EditText and on its TextInputLayout.
 * getInstance hands out one shared instance, which holds the views it was last given. validate
 * first clears earlier errors, then runs all four field checks, and returns true only when every
 * one passes. The e-mail and confirmation checks rely on isValidEmail and compareString from
 * ValidationBase.
 */
package br.com.elrotor.validations;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

public class CreateAccountValidation extends ValidationBase
{

    /**
     * Shared across calls, and replaced by getInstance whenever the name field passed in differs
     * from the stored one.
     */
    private static CreateAccountValidation instance;

    /**
     * Builds the instance on the first call and again whenever the views change, as when the
     * screen is recreated, so the views passed last are the ones validated.
     */
    public static CreateAccountValidation getInstance( EditText edtName, final EditText edtEmail, final EditText edtPassword,
                                                       final EditText edtPasswordConfirmation, final TextInputLayout tilName,
                                                       final TextInputLayout tilEmail, final TextInputLayout tilPassword,
                                                       final TextInputLayout tilPasswordConfirmation )
    {
        // Only the name field is compared, and only by reference. A call that passes different
        // other views but the same name field gets the old instance, still holding its old views.
        if ( instance == null || instance.edtName != edtName )
        {
            instance = new CreateAccountValidation( edtName, edtEmail, edtPassword, edtPasswordConfirmation,
                    tilName, tilEmail, tilPassword, tilPasswordConfirmation );
        }
        return instance;
    }

    private EditText edtName;
    private EditText edtEmail;
    private EditText edtPassword;
    private EditText edtPasswordConfirmation;

    private TextInputLayout tilName;
    private TextInputLayout tilEmail;
    private TextInputLayout tilPassword;
    private TextInputLayout tilPasswordConfirmation;

    public CreateAccountValidation()
    {
    }

    public CreateAccountValidation( EditText edtName, final EditText edtEmail, final EditText edtPassword,
                                    final EditText edtPasswordConfirmation, final TextInputLayout tilName,
                                    final TextInputLayout tilEmail, final TextInputLayout tilPassword,
                                    final TextInputLayout tilPasswordConfirmation )
    {
        this.edtName = edtName;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.edtPasswordConfirmation = edtPasswordConfirmation;

        this.tilName = tilName;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.tilPasswordConfirmation = tilPasswordConfirmation;
    }

    private boolean validateName()
    {
        if ( edtName.getText().toString().isEmpty() )
        {
            edtName.setError( "Campo obrigatório" );
            tilName.setError( "Campo obrigatório" );
            return false;
        }
        return true;
    }

    private boolean validateEmail()
    {
        // The empty check runs first, so a blank field gets the required-field message rather than
        // the invalid-address one. isValidEmail is only reached when there is text.
        if ( edtEmail.getText().toString().isEmpty() )
        {
            edtEmail.setError( "Campo obrigatório" );
            tilEmail.setError( "Campo obrigatório" );
            return false;
        }

        if ( !isValidEmail( edtEmail.getText().toString() ) )
        {
            edtEmail.setError( "E-mail inválido" );
            tilEmail.setError( "E-mail inválido" );
            return false;
        }

        return true;
    }

    private boolean validatePassword()
    {
        if ( edtPassword.getText().toString().isEmpty() )
        {
            edtPassword.setError( "Campo obrigatório" );
            tilPassword.setError( "Campo obrigatório" );
            return false;
        }
        return true;
    }

    private boolean validatePasswordConfirmation()
    {
        if ( edtPasswordConfirmation.getText().toString().isEmpty() )
        {
            edtPasswordConfirmation.setError( "Campo obrigatório" );
            tilPasswordConfirmation.setError( "Campo obrigatório" );
            return false;
        }

        // Reached only when the confirmation is non-empty, and compareString alone decides the
        // mismatch here. An empty password is also flagged separately by validatePassword.
        if ( !compareString( edtPassword.getText().toString(),
                edtPasswordConfirmation.getText().toString() ) )
        {

            edtPasswordConfirmation.setError( "Senha e confirmação não conferem" );
            tilPasswordConfirmation.setError( "Senha e confirmação não conferem" );

            return false;

        }

        return true;
    }

    public void clearErrors()
    {
        // EditText errors are removed by passing null, while the layouts are given an empty
        // string.
        edtName.setError( null );
        tilName.setError( "" );

        edtEmail.setError( null );
        tilEmail.setError( "" );

        edtPasswordConfirmation.setError( null );
        tilPasswordConfirmation.setError( "" );

        edtPassword.setError( null );
        tilPassword.setError( "" );
    }

    public boolean validate()
    {
        // Clearing first means a field that failed on the last attempt and is now valid loses its
        // old message.
        clearErrors();
        // Arrays.asList receives its arguments already evaluated, so all four checks run and every
        // failing field is marked, not just the first. For example, an empty name and an empty
        // e-mail put false in the first two slots, both fields show "Campo obrigatório", and
        // validate returns false.
        List< Boolean > lstRetorno = Arrays.asList( validateName(), validateEmail(),
                validatePassword(), validatePasswordConfirmation() );
        return !lstRetorno.contains( false );
    }

}
