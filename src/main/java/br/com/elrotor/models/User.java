package br.com.elrotor.models;

import br.com.elrotor.utils.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The account as the backend sends and takes it; the snake_case field names are its JSON keys.
 * The session trio (token, client, uid) is kept with it, so the stored user carries the session.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String nickname;
    private String email;
    private String password;
    private String password_confirmation;
    /**
     * "m" or "f", the first letter of the chosen option; empty when not chosen.
     */
    private String gender;
    /**
     * "yyyy-MM-dd'T'HH:mm:ss.SSSZ", empty when not chosen.
     */
    private String birthday;
    private boolean allow_password_change;
    private List<String> portals;
    /**
     * Centimetres.
     */
    private Integer height;
    /**
     * Kilograms.
     */
    private Float weight;
    private String image_url;

    private String token;
    private String client;
    private String uid;

    public User() {
    }

    public User(String name, String nickname, String email, String password, String password_confirmation,
                String gender, String birthday, boolean allow_password_change, List<String> portals) {
        this.name = name;
        this.nickname = nickname;
        this.email = email;
        this.password = password;
        this.password_confirmation = password_confirmation;
        this.gender = gender;
        this.birthday = birthday;
        this.allow_password_change = allow_password_change;
        this.portals = portals;
    }

    /**
     * The watch's gender code: 1 for male, 0 otherwise.
     */
    public int getSmaGender() {
        return "m".equals(gender) ? 1 : 0;
    }

    /**
     * Whole years since the birthday, or 0 when it is missing or unreadable.
     */
    public int getAge() {
        Date date = birthday == null ? null : DateUtil.getInstance().parseDate(birthday, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The option shown for a stored gender letter, as the gender list spells it.
     */
    public String getGenderLabel(String gender) {
        if ("m".equals(gender)) {
            return "Masculino";
        }
        if ("f".equals(gender)) {
            return "Feminino";
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
