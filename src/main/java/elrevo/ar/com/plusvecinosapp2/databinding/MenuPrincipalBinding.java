/*
 * Collects the views of the menu_principal layout into typed, final fields, so callers reach each
 * button, label and image without their own findViewById calls. Both inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up every required child by id
 * in a fixed order and hands them all to the private constructor, the only place an instance is
 * made. A missing child ends binding with a NullPointerException naming its id, and a root that is
 * not a ScrollView fails the cast when the instance is built.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

/**
 * Field references never change after construction, and all of them point into the one tree that
 * bind received. A binding therefore belongs to a single inflated tree, and a fresh inflate needs
 * a fresh binding.
 */
@SuppressWarnings("all")
public final class MenuPrincipalBinding implements ViewBinding {
  /**
   * The view handed to bind itself, not a child of it, so it needs no id lookup; it is kept
   * private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAhorro;

  @NonNull
  public final TextView btnAnuncios;

  @NonNull
  public final TextView btnCerrarSesion;

  /**
   * An ImageView, while the other btn fields are TextViews. The declared type must match the class
   * the layout uses for this id, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDocumentos;

  @NonNull
  public final TextView btnEncuestas;

  @NonNull
  public final TextView btnGestiones;

  @NonNull
  public final TextView btnIntereses;

  @NonNull
  public final TextView btnIssues;

  @NonNull
  public final TextView btnJunta;

  @NonNull
  public final TextView btnMensajesMenu;

  @NonNull
  public final TextView btnMuro;

  @NonNull
  public final TextView btnReservas;

  @NonNull
  public final TextView btnVecinos;

  @NonNull
  public final TextView comunidades;

  @NonNull
  public final TextView comunidadesDesc1;

  @NonNull
  public final TextView comunidadesDesc2;

  @NonNull
  public final TextView comunidadesDesc3;

  /**
   * Found under the id image_header; the field name is the camel-case form of that snake_case id.
   */
  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imgAhorro;

  @NonNull
  public final ImageView imgAnuncios;

  @NonNull
  public final ImageView imgCerrarSesion;

  @NonNull
  public final ImageView imgComunidades;

  @NonNull
  public final ImageView imgDocumentos;

  @NonNull
  public final ImageView imgEncuestas;

  @NonNull
  public final ImageView imgGestiones;

  @NonNull
  public final ImageView imgIntereses;

  @NonNull
  public final ImageView imgIssues;

  @NonNull
  public final ImageView imgJunta;

  @NonNull
  public final ImageView imgMensajes;

  @NonNull
  public final ImageView imgMuro;

  @NonNull
  public final ImageView imgReservas;

  @NonNull
  public final ImageView imgVecinos;

  /**
   * Found under the id main_menu_image_profile, camel-cased the same way as imageHeader.
   */
  @NonNull
  public final ImageView mainMenuImageProfile;

  @NonNull
  public final TextView openComunidades;

  @NonNull
  public final TextView userName;

  /**
   * Takes the root and every child positionally, in field order. Many neighbouring parameters
   * share a type, so a view added to the layout must go in the same position in the field list,
   * here, and in the call at the end of bind. Two swapped TextViews would compile and bind the
   * wrong views.
   */
  private MenuPrincipalBinding(@NonNull ScrollView rootView, @NonNull TextView btnAhorro,
      @NonNull TextView btnAnuncios, @NonNull TextView btnCerrarSesion,
      @NonNull ImageView btnClose, @NonNull TextView btnDocumentos, @NonNull TextView btnEncuestas,
      @NonNull TextView btnGestiones, @NonNull TextView btnIntereses, @NonNull TextView btnIssues,
      @NonNull TextView btnJunta, @NonNull TextView btnMensajesMenu, @NonNull TextView btnMuro,
      @NonNull TextView btnReservas, @NonNull TextView btnVecinos, @NonNull TextView comunidades,
      @NonNull TextView comunidadesDesc1, @NonNull TextView comunidadesDesc2,
      @NonNull TextView comunidadesDesc3, @NonNull ImageView imageHeader,
      @NonNull ImageView imgAhorro, @NonNull ImageView imgAnuncios,
      @NonNull ImageView imgCerrarSesion, @NonNull ImageView imgComunidades,
      @NonNull ImageView imgDocumentos, @NonNull ImageView imgEncuestas,
      @NonNull ImageView imgGestiones, @NonNull ImageView imgIntereses,
      @NonNull ImageView imgIssues, @NonNull ImageView imgJunta, @NonNull ImageView imgMensajes,
      @NonNull ImageView imgMuro, @NonNull ImageView imgReservas, @NonNull ImageView imgVecinos,
      @NonNull ImageView mainMenuImageProfile, @NonNull TextView openComunidades,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.btnAhorro = btnAhorro;
    this.btnAnuncios = btnAnuncios;
    this.btnCerrarSesion = btnCerrarSesion;
    this.btnClose = btnClose;
    this.btnDocumentos = btnDocumentos;
    this.btnEncuestas = btnEncuestas;
    this.btnGestiones = btnGestiones;
    this.btnIntereses = btnIntereses;
    this.btnIssues = btnIssues;
    this.btnJunta = btnJunta;
    this.btnMensajesMenu = btnMensajesMenu;
    this.btnMuro = btnMuro;
    this.btnReservas = btnReservas;
    this.btnVecinos = btnVecinos;
    this.comunidades = comunidades;
    this.comunidadesDesc1 = comunidadesDesc1;
    this.comunidadesDesc2 = comunidadesDesc2;
    this.comunidadesDesc3 = comunidadesDesc3;
    this.imageHeader = imageHeader;
    this.imgAhorro = imgAhorro;
    this.imgAnuncios = imgAnuncios;
    this.imgCerrarSesion = imgCerrarSesion;
    this.imgComunidades = imgComunidades;
    this.imgDocumentos = imgDocumentos;
    this.imgEncuestas = imgEncuestas;
    this.imgGestiones = imgGestiones;
    this.imgIntereses = imgIntereses;
    this.imgIssues = imgIssues;
    this.imgJunta = imgJunta;
    this.imgMensajes = imgMensajes;
    this.imgMuro = imgMuro;
    this.imgReservas = imgReservas;
    this.imgVecinos = imgVecinos;
    this.mainMenuImageProfile = mainMenuImageProfile;
    this.openComunidades = openComunidades;
    this.userName = userName;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView and returns the same object bind
   * received, so callers get the scrolling container without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params and
   * the view is left detached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static MenuPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPrincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is still passed so the inflater builds layout
    // params suited to its type, and addView then attaches the root with them. attachToParent true
    // requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.menu_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see a tree already placed in the parent.
    return bind(root);
  }

  /**
   * Accepts any ScrollView whose descendants carry all the ids below, not only a tree from
   * inflate. ViewBindings.findChildViewById searches the children of rootView, not rootView
   * itself.
   */
  @NonNull
  public static MenuPrincipalBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups go in alphabetical field order, which decides the reported id when several views
      // are missing. For example, a layout lacking both btnClose and userName passes the first
      // three checks and fails at btnClose, leaving id set to R.id.btnClose; it never reaches
      // userName.
      id = R.id.btnAhorro;
      TextView btnAhorro = ViewBindings.findChildViewById(rootView, id);
      if (btnAhorro == null) {
        break missingId;
      }

      id = R.id.btnAnuncios;
      TextView btnAnuncios = ViewBindings.findChildViewById(rootView, id);
      if (btnAnuncios == null) {
        break missingId;
      }

      id = R.id.btnCerrarSesion;
      TextView btnCerrarSesion = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarSesion == null) {
        break missingId;
      }

      id = R.id.btnClose;
      // The lookup result is cast on assignment, so a view with this id that is not an ImageView
      // throws ClassCastException here rather than giving null.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDocumentos;
      TextView btnDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (btnDocumentos == null) {
        break missingId;
      }

      id = R.id.btnEncuestas;
      TextView btnEncuestas = ViewBindings.findChildViewById(rootView, id);
      if (btnEncuestas == null) {
        break missingId;
      }

      id = R.id.btnGestiones;
      TextView btnGestiones = ViewBindings.findChildViewById(rootView, id);
      if (btnGestiones == null) {
        break missingId;
      }

      id = R.id.btnIntereses;
      TextView btnIntereses = ViewBindings.findChildViewById(rootView, id);
      if (btnIntereses == null) {
        break missingId;
      }

      id = R.id.btnIssues;
      TextView btnIssues = ViewBindings.findChildViewById(rootView, id);
      if (btnIssues == null) {
        break missingId;
      }

      id = R.id.btnJunta;
      TextView btnJunta = ViewBindings.findChildViewById(rootView, id);
      if (btnJunta == null) {
        break missingId;
      }

      id = R.id.btnMensajesMenu;
      TextView btnMensajesMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMensajesMenu == null) {
        break missingId;
      }

      id = R.id.btnMuro;
      TextView btnMuro = ViewBindings.findChildViewById(rootView, id);
      if (btnMuro == null) {
        break missingId;
      }

      id = R.id.btnReservas;
      TextView btnReservas = ViewBindings.findChildViewById(rootView, id);
      if (btnReservas == null) {
        break missingId;
      }

      id = R.id.btnVecinos;
      TextView btnVecinos = ViewBindings.findChildViewById(rootView, id);
      if (btnVecinos == null) {
        break missingId;
      }

      id = R.id.comunidades;
      TextView comunidades = ViewBindings.findChildViewById(rootView, id);
      if (comunidades == null) {
        break missingId;
      }

      id = R.id.comunidadesDesc1;
      TextView comunidadesDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (comunidadesDesc1 == null) {
        break missingId;
      }

      id = R.id.comunidadesDesc2;
      TextView comunidadesDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (comunidadesDesc2 == null) {
        break missingId;
      }

      id = R.id.comunidadesDesc3;
      TextView comunidadesDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (comunidadesDesc3 == null) {
        break missingId;
      }

      // The id differs from the field name, so renaming image_header in the layout changes this
      // R.id constant, not the field.
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.imgAhorro;
      ImageView imgAhorro = ViewBindings.findChildViewById(rootView, id);
      if (imgAhorro == null) {
        break missingId;
      }

      id = R.id.imgAnuncios;
      ImageView imgAnuncios = ViewBindings.findChildViewById(rootView, id);
      if (imgAnuncios == null) {
        break missingId;
      }

      id = R.id.imgCerrarSesion;
      ImageView imgCerrarSesion = ViewBindings.findChildViewById(rootView, id);
      if (imgCerrarSesion == null) {
        break missingId;
      }

      id = R.id.imgComunidades;
      ImageView imgComunidades = ViewBindings.findChildViewById(rootView, id);
      if (imgComunidades == null) {
        break missingId;
      }

      id = R.id.imgDocumentos;
      ImageView imgDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (imgDocumentos == null) {
        break missingId;
      }

      id = R.id.imgEncuestas;
      ImageView imgEncuestas = ViewBindings.findChildViewById(rootView, id);
      if (imgEncuestas == null) {
        break missingId;
      }

      id = R.id.imgGestiones;
      ImageView imgGestiones = ViewBindings.findChildViewById(rootView, id);
      if (imgGestiones == null) {
        break missingId;
      }

      id = R.id.imgIntereses;
      ImageView imgIntereses = ViewBindings.findChildViewById(rootView, id);
      if (imgIntereses == null) {
        break missingId;
      }

      id = R.id.imgIssues;
      ImageView imgIssues = ViewBindings.findChildViewById(rootView, id);
      if (imgIssues == null) {
        break missingId;
      }

      id = R.id.imgJunta;
      ImageView imgJunta = ViewBindings.findChildViewById(rootView, id);
      if (imgJunta == null) {
        break missingId;
      }

      id = R.id.imgMensajes;
      ImageView imgMensajes = ViewBindings.findChildViewById(rootView, id);
      if (imgMensajes == null) {
        break missingId;
      }

      id = R.id.imgMuro;
      ImageView imgMuro = ViewBindings.findChildViewById(rootView, id);
      if (imgMuro == null) {
        break missingId;
      }

      id = R.id.imgReservas;
      ImageView imgReservas = ViewBindings.findChildViewById(rootView, id);
      if (imgReservas == null) {
        break missingId;
      }

      id = R.id.imgVecinos;
      ImageView imgVecinos = ViewBindings.findChildViewById(rootView, id);
      if (imgVecinos == null) {
        break missingId;
      }

      id = R.id.main_menu_image_profile;
      ImageView mainMenuImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuImageProfile == null) {
        break missingId;
      }

      id = R.id.openComunidades;
      TextView openComunidades = ViewBindings.findChildViewById(rootView, id);
      if (openComunidades == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root's type is checked first at this
      // cast, so a root that is not a ScrollView fails here even after all children were found.
      return new MenuPrincipalBinding((ScrollView) rootView, btnAhorro, btnAnuncios,
          btnCerrarSesion, btnClose, btnDocumentos, btnEncuestas, btnGestiones, btnIntereses,
          btnIssues, btnJunta, btnMensajesMenu, btnMuro, btnReservas, btnVecinos, comunidades,
          comunidadesDesc1, comunidadesDesc2, comunidadesDesc3, imageHeader, imgAhorro, imgAnuncios,
          imgCerrarSesion, imgComunidades, imgDocumentos, imgEncuestas, imgGestiones, imgIntereses,
          imgIssues, imgJunta, imgMensajes, imgMuro, imgReservas, imgVecinos, mainMenuImageProfile,
          openComunidades, userName);
    }
    // getResourceName turns the numeric id into its full name in the package:type/entry form,
    // giving for instance a message ending in id/btnClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
