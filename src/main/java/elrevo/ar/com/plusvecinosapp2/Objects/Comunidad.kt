/*
 * Serializable holder for a community's name, president and unique id, kept private behind
 * explicit getters and setters. Each getter returns null until its setter runs, and setters accept
 * only non-null strings, so a field cannot be reset to null once set.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

import java.io.Serializable

class Comunidad() : Serializable {
    private var nombre : String? = null
    private var presidente : String? = null
    private var unique_id : String? = null

    fun getNombre(): String? {
        return nombre
    }

    fun setNombre(nombre: String) {
        this.nombre = nombre
    }

    fun getPresidente(): String? {
        return presidente
    }

    fun setPresidente(presidente: String) {
        this.presidente = presidente
    }

    fun getUniqueId(): String? {
        return unique_id
    }

    fun setUniqueId(unique_id: String) {
        this.unique_id = unique_id
    }
}
